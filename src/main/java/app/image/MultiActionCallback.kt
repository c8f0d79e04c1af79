/*
 * Packs up to three captured values and a kind code into one single-argument function, used for
 * painter-state handling and for several unrelated UI and lifecycle callbacks. Kind 0 routes a
 * PainterState to the optional listener matching its type. Kind 1 swaps supplied painters into
 * pending and error states. Later kinds pass the captured values and the argument to drawing,
 * text-selection, tooltip, actor-shutdown and lifecycle-observer code. The meaning of first,
 * second and third therefore depends entirely on kind.
 */
package app.image

import android.content.Context
import android.os.Trace

import androidx.compose.foundation.BasicTooltipKt
import androidx.compose.foundation.BasicTooltipState
import androidx.compose.foundation.border.BorderLogic
import androidx.compose.foundation.text.contextmenu.builder.TextContextMenuBuilderScope
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionStateKt
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState_androidKt
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.draw.BlurredEdgeTreatment
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.RenderEffect
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.graphics.layer.drawLayer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LifecycleOwner

import blur.BlurEffectHolder
import blur.RenderEffectParams
import blur.RenderEffects
import channels.ReceiveResult
import disposables.DisposeHandle
import dev.ddt.dashboard.engine.MainActivity
import effects.EffectContext
import handlers.UndeliveredHandler
import observers.ObserverDisposer
import observers.PrimaryRegistry
import observers.SecondaryRegistry
import observers.StateObserver
import request.MissingDataException
import store.MessageActor
import tasks.TaskScope
import tracing.SectionNames

// One callback class shared by several call sites; kind selects the behaviour.
class MultiActionCallback(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val kind: Int,
) : (Any?) -> Any? {

    /**
     * The secondary constructor reorders its arguments: (ownerA, ownerB, cb, k) stores first = cb,
     * second = ownerA, third = ownerB.
     */
    constructor(
        owner: LifecycleOwner,
        otherOwner: LifecycleOwner,
        callback: (Any?) -> Any?,
        kind: Int,
    ) : this(callback, owner, otherOwner, kind)

    /**
     * The suppression covers the casts of captured values to function types, whose parameter types
     * can't be checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // A null listener is skipped by the safe call, and EmptyState invokes no listener
                // at all.
                when (val state = p1 as PainterState) {
                    is PendingState -> {
                        (first as ((PainterState) -> Any?)?)?.invoke(state)
                    }

                    is HiResCached -> {
                        (second as ((PainterState) -> Any?)?)?.invoke(state)
                    }

                    is ErrorState -> {
                        (third as ((PainterState) -> Any?)?)?.invoke(state)
                    }

                    is EmptyState -> {}
                }
                return Unit
            }

            1 -> {
                // The incoming state is returned unchanged when no painter applies, including
                // every HiResCached and EmptyState. For example, a PendingState with a null first
                // comes back as the same object, and an error replacement keeps the original
                // result.
                var state = p1 as PainterState
                if (state is PendingState) {
                    val painter = first as Painter?
                    if (painter != null) {
                        state = PendingState(painter)
                    }
                } else if (state is ErrorState) {
                    val result = state.result
                    // Missing-data errors take second, every other error takes third.
                    // combinePainters passes fallbackPainter as second and errorPainter as third.
                    if (result.cause is MissingDataException) {
                        val painter = second as Painter?
                        if (painter != null) {
                            state = ErrorState(painter, result)
                        }
                    } else {
                        val painter = third as Painter?
                        if (painter != null) {
                            state = ErrorState(painter, result)
                        }
                    }
                }
                return state
            }

            // Kinds 2 to 6, 9 and 10 pass first, second and third in that order, followed by the
            // argument, and return the helper's result.
            2 -> return BasicTooltipKt.c(
                first as String,
                second as TaskScope,
                third as BasicTooltipState,
                p1 as SemanticsPropertyReceiver,
            )

            3 -> return TextFieldSelectionState.k(
                first as kotlin.jvm.internal.E,
                second as TextFieldSelectionState,
                third as kotlin.jvm.internal.E,
                p1 as Offset,
            )

            4 -> return TextFieldSelectionStateKt.a(
                first as () -> Any?,
                second as TextFieldSelectionState,
                third as () -> Any?,
                p1 as Offset,
            )

            5 -> return TextFieldSelectionState_androidKt.d(
                first as TextFieldSelectionState,
                second as TaskScope,
                third as Context,
                p1 as TextContextMenuBuilderScope,
            )

            6 -> return MainActivity.observeStatesEffect(
                first as MainActivity,
                second as MutableState<*>,
                third as MutableState<*>,
                p1 as DisposableEffectScope,
            )

            7 -> {
                // p1 must be a non-null Throwable. The error is first reported through the
                // DispatchingCallback, and then the queue is closed with that error before it is
                // drained.
                val error = p1 as Throwable
                (first as DispatchingCallback).invoke(error)
                val actor = second as MessageActor
                actor.queue.close(error, false)
                // Hand every message still queued to the undelivered-element handler
                while (true) {
                    // The loop ends and returns Unit as soon as tryReceive yields no value. Every
                    // remaining message is passed to the handler together with the same error.
                    val message = ReceiveResult.valueOrNull(actor.queue.tryReceive()) ?: return Unit
                    (third as UndeliveredHandler).invoke(message, error)
                }
            }

            8 -> {
                val scope = p1 as DrawScope
                val holder = first as BlurEffectHolder
                val context = third as EffectContext
                // The style is refreshed from the node's current input on every draw, before any
                // effect parameters are read from it.
                val input = context.node.input
                val style = holder.style
                style.update(input)
                val radius = style.blurRadius()
                // A NaN radius is replaced by 0.dp, so a NaN value such as Float.NaN.dp never
                // reaches the render effect parameters.
                val blurRadius = if (radius.value.isNaN()) 0.dp else radius
                val noiseFactor = style.noiseFactor()
                val tints = style.tints()
                val node = context.node
                val layerSize = node.layerSize
                val layerOffset = node.layerOffset
                // Unbounded edges use Decal, which treats pixels outside the layer as transparent.
                // Every other treatment uses Clamp, which repeats the edge pixels.
                val tileMode = if (style.edgeTreatment == BlurredEdgeTreatment.Unbounded) {
                    TileMode.Decal
                } else {
                    TileMode.Clamp
                }
                // Ending the section in finally keeps the trace begin and end calls balanced even
                // if effect creation throws.
                Trace.beginSection(SectionNames.fit("HazeEffectNode-getOrCreateRenderEffect"))
                val effect: RenderEffect?
                try {
                    // Besides the values computed above, the parameters carry two fixed 1.0f
                    // values and a null.
                    effect = RenderEffects.getOrCreate(
                        context,
                        RenderEffectParams(blurRadius, noiseFactor, 1.0f, layerSize, layerOffset, tints, 1.0f, null, tileMode),
                    )
                } finally {
                    Trace.endSection()
                }
                val layer = second as GraphicsLayer
                // A null effect is assigned as well, which clears any effect left on the layer
                // from an earlier draw.
                layer.renderEffect = effect
                layer.alpha = style.alpha
                scope.drawLayer(layer)
                return Unit
            }

            // Kinds 9 and 10 differ only in the shape they pass: a rounded rectangle here and a
            // plain rectangle in kind 10.
            9 -> return BorderLogic.e(first as BorderLogic, second as RoundRect, third as Brush, p1 as DrawScope)

            10 -> return BorderLogic.b(first as BorderLogic, second as Rect, third as Brush, p1 as DrawScope)

            11 -> {
                // Kind 11 registers the new observer on first's lifecycle and returns a handle
                // that holds both the owner and the observer.
                val observer = androidx.core.view.i_2(2, second as androidx.lifecycle.n_2, third as State<*>)
                val owner = first as LifecycleOwner
                owner.lifecycle.addObserver(observer)
                return DisposeHandle(2, owner, observer)
            }

            12 -> {
                // A fresh instance is created on each call and shared by the observer and the
                // returned disposer. This branch uses the secondary registry with code 1.
                val ref = kotlin.jvm.internal.F_2()
                val observer = StateObserver(third as SecondaryRegistry, ref, first as (Any?) -> Any?, 1)
                val owner = second as LifecycleOwner
                owner.lifecycle.addObserver(observer)
                return ObserverDisposer(owner, observer, ref, 1)
            }

            else -> {
                // Every kind from 13 upward, and any negative kind, lands here. It matches kind 12
                // except that it uses the primary registry and code 0.
                val ref = kotlin.jvm.internal.F_2()
                val observer = StateObserver(third as PrimaryRegistry, ref, first as (Any?) -> Any?, 0)
                val owner = second as LifecycleOwner
                owner.lifecycle.addObserver(observer)
                return ObserverDisposer(owner, observer, ref, 0)
            }
        }
    }
}
