/*
 * Turns one stored target into a single-argument function. The constructor fixes the target and a
 * kind code, and each call to invoke casts the target and the argument to the types that kind
 * expects, then runs that branch. Most kinds pass both values to a helper and return its result.
 * The others act inline: setting image semantics, formatting collection or map text, building a
 * serial descriptor, shutting down a file store, or marking effect nodes for redraw. A target of
 * the wrong type for its kind is only caught by the cast on the first call, not at construction.
 */
package app.image

import androidx.compose.foundation.content.ReceiveContentNode
import androidx.compose.foundation.contextmenu.ContextMenuGesturesKt
import androidx.compose.foundation.contextmenu.ContextMenuState
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridIntervalContent
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan
import androidx.compose.foundation.style.StyleOuterNode
import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProvider
import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProviderKt
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MovableContentStateReference
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.composer.gapbuffer.SlotTable
import androidx.compose.runtime.snapshots.SnapshotIdSet
import androidx.compose.runtime.snapshots.SnapshotKt
import androidx.compose.runtime.snapshots.SnapshotStateObserver
import androidx.compose.ui.draganddrop.DragAndDropEvent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.layer.drawLayer
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.node.invalidateDraw
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.text.font.FontVariation
import androidx.compose.ui.text.font.PlatformFontVariationSettings_androidKt
import androidx.compose.ui.unit.Density

import blur.LayerHolder
import builders.Descriptors
import builtins.StringSerializer
import collections.SimpleCollection
import collections.SimpleMap
import descriptors.DescriptorBuilder
import descriptors.SerialKinds
import dev.ddt.dashboard.engine.applyColorMatrix
import dev.ddt.dashboard.engine.prefs.DeferredProvider
import effects.EffectLevel
import effects.EffectNode
import effects.EffectScheduler
import effects.NodeEntry
import indexing.IndexedLookup
import reflect.ClassReference
import storage.DiskCache
import store.FileStore
import store.FinalState
import store.StoreConnection

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.internal.f0_2

// One single-argument callback class shared by several call sites; kind selects the behaviour.
class DispatchingCallback(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : (Any?) -> Any? {

    /**
     * The suppression covers the casts to generic types, such as the function type in kind 13,
     * whose type arguments can't be checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        // Every kind not listed here, including negative values, reaches the else branch and is
        // handled as a drag-and-drop event.
        when (kind) {
            0 -> {
                // Kind 0 requires p1 to be a semantics receiver and the target to be the content
                // description text. It returns Unit so the branch still yields a value.
                val receiver = p1 as SemanticsPropertyReceiver
                receiver.contentDescription = target as String
                receiver.role = Role.Image
                return Unit
            }

            // The identity check stops a collection that contains itself from recursing forever.
            // For a target holding [1, itself], the elements render as "1" and "(this
            // Collection)", and a null element renders as "null".
            1 -> return if (p1 === target as SimpleCollection<*>) "(this Collection)" else p1.toString()

            2 -> {
                val entry = p1 as Map.Entry<*, *>
                val map = target as SimpleMap<*, *>
                val builder = StringBuilder()
                val key = entry.key
                // Keys and values are each compared by identity against the map. An entry with key
                // "a" whose value is the map itself renders as "a=(this Map)".
                val keyPart = builder.append(if (key === map) "(this Map)" else key.toString()).append('=')
                val value = entry.value
                return keyPart.append(if (value !== map) value.toString() else "(this Map)").toString()
            }

            // Kind 3 ignores p1 and only sets the error flag.
            3 -> {
                (target as DiskCache).hasErrors = true
                return Unit
            }

            // Kind 4 ignores p1 and returns whatever the provider produces.
            4 -> return (target as DeferredProvider).invoke()

            // p1 must be a non-null Int, because a null argument fails the cast before the lookup
            // runs.
            5 -> return (target as IndexedLookup).get(p1 as Int)

            6 -> return ContextMenuGesturesKt.a(target as ContextMenuState, p1 as Offset)

            7 -> return LazyStaggeredGridIntervalContent.c(target as StaggeredGridItemSpan, p1 as Int)

            8 -> return LazyStaggeredGridState.c(target as LazyStaggeredGridState, p1 as Float)

            9 -> return StyleOuterNode.b(target as StyleOuterNode, p1 as GraphicsLayerScope)

            10 -> return BasicTextContextMenuProviderKt.c(
                target as BasicTextContextMenuProvider,
                p1 as DisposableEffectScope,
            )

            11 -> return BasicTextContextMenuProviderKt.b(target as MutableState<*>, p1 as LayoutCoordinates)

            12 -> return SlotTable.a(target as SlotTable, p1 as MovableContentStateReference)

            // Here the target is itself a function, and the cast checks only that it is a
            // single-argument function.
            13 -> return SnapshotKt.b(target as (Any?) -> Any?, p1 as SnapshotIdSet)

            14 -> return SnapshotStateObserver.c(target as SnapshotStateObserver, p1)

            15 -> return PlatformFontVariationSettings_androidKt.a(target as Density, p1 as FontVariation.Setting)

            16 -> return applyColorMatrix(target as FloatArray, p1 as GraphicsLayerScope)

            17 -> {
                // The order of the two element calls fixes their indices: "type" is 0 and "value"
                // is 1. For a target class Foo, the value element's serial name becomes
                // "kotlinx.serialization.Polymorphic<Foo>" with a contextual kind and no child
                // descriptors.
                val builder = p1 as DescriptorBuilder
                builder.element("type", StringSerializer.descriptor)
                builder.element(
                    "value",
                    Descriptors.build(
                        "kotlinx.serialization.Polymorphic<" + (target as ClassReference).jClass.simpleName + ">",
                        SerialKinds.contextual,
                        arrayOf<SerialDescriptor>(),
                    ),
                )
                return Unit
            }

            18 -> {
                // A null p1 means completion without an error. In that case the state is left
                // unchanged, but an initialized connection is still closed.
                val error = p1 as Throwable?
                val store = target as FileStore
                if (error != null) {
                    store.state.update(FinalState(error))
                }
                // The connection is closed only if it was already initialized.
                if (store.connection.isInitialized()) {
                    (store.connection.value as StoreConnection).close()
                }
                return Unit
            }

            19 -> return kotlinx.serialization.json.internal.d_2.a(
                target as kotlinx.serialization.json.internal.d_2,
                p1 as kotlinx.serialization.json.l_2,
            )

            20 -> return f0_2.a(target as kotlin.jvm.internal.F_2, p1 as kotlinx.serialization.json.l_2)

            // Kind 21 accepts any argument and does nothing.
            21 -> return Unit

            22 -> {
                // For index i, this returns the element's name joined to its descriptor's serial
                // name with ": ". An element "id" whose serial name is "X" gives "id: X".
                val index = p1 as Int
                val descriptor = target as SerialDescriptor
                return descriptor.getElementName(index) + ": " + descriptor.getElementDescriptor(index).serialName
            }

            // Kind 23 ignores p1 and returns the stored serializer itself.
            23 -> return target as KSerializer<*>

            24 -> {
                // The listener receives the node's key together with the new level.
                val level = p1 as EffectLevel
                val node = target as EffectNode
                node.levelListener.onLevelChanged(node.key(), level)
                return Unit
            }

            25 -> {
                // Mark each registered node for redraw once per frame
                for (entry in (target as EffectScheduler).registry.entries) {
                    // Nodes whose drawPending is already true are skipped. Repeated passes before
                    // the flag is cleared therefore request at most one invalidation per node.
                    val node = (entry as NodeEntry).node
                    if (!node.drawPending) {
                        node.drawPending = true
                        node.invalidateDraw()
                    }
                }
                return Unit
            }

            26 -> {
                // Kind 26 draws the holder's layer into whichever draw scope it is given.
                val scope = p1 as DrawScope
                scope.drawLayer((target as LayerHolder).layer)
                return Unit
            }

            else -> return ReceiveContentNode.a(target as ReceiveContentNode, p1 as DragAndDropEvent)
        }
    }
}
