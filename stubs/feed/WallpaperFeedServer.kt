// Stand-in for the wallpaper feed host that the theme config's json_url names, which nothing here
// serves: a static HTTP server on the loopback (127.0.0.1:8777) over this folder's
// wallpapers.json (a dozen sample WallpaperAssets) and images/ (tiny solid-colour PNGs, a full
// image and a thumbnail per wallpaper). Host-side: the pom compiles it into the tests only; the
// start command and the tests start and stop it.
package dev.ddt.dashboard.engine.feed

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress

object WallpaperFeedServer {
    const val PORT = 8777
    private val root = File("stubs/feed").canonicalFile

    /** Serves GET /wallpapers.json and /images/NAME.png until the returned server is stopped. */
    fun start(): HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0).apply {
        createContext("/") { exchange ->
            val file = File(root, exchange.requestURI.path).canonicalFile
            val type = mapOf("json" to "application/json", "png" to "image/png")[file.extension]
            if (type == null || !file.path.startsWith(root.path) || !file.isFile) {
                exchange.sendResponseHeaders(404, -1)
            } else {
                exchange.responseHeaders.add("Content-Type", type)
                exchange.sendResponseHeaders(200, file.length())
                exchange.responseBody.use { file.inputStream().use { input -> input.copyTo(it) } }
            }
            exchange.close()
        }
        start()
    }
}
