/*
 * Runs a JDK HttpServer on a loopback port picked by the OS and starts it during construction.
 * Each request is first recorded and then answered from the answers map. Callers read baseUrl once
 * the server is built and call stop when they are done.
 */
package app.channels

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress

/** A loopback HTTP server answering each "METHOD /path" with a canned status and body, recording requests. */
class LoopbackServer(private val answers: Map<String, Pair<Int, String>>) {
    val requests = mutableListOf<Pair<String, String>>()
    /**
     * Port 0 lets the OS choose a free port, which baseUrl reads back; a backlog of 0 means the
     * system default.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { ex ->
            val route = "${ex.requestMethod} ${ex.requestURI.path}"
            // Requests are recorded in arrival order, with the body decoded as UTF-8.
            requests.add(route to ex.requestBody.readBytes().decodeToString())
            // Any route not in the map gets 404 with "{}".
            val (code, body) = answers[route] ?: (404 to "{}")
            val bytes = body.toByteArray()
            // The content length is the byte count, which can differ from the character count for
            // non-ASCII bodies.
            ex.sendResponseHeaders(code, bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }
        start()
    }
    val baseUrl get() = "http://127.0.0.1:${server.address.port}/"
    /**
     * stop(0) closes the server without waiting for exchanges still in progress.
     */
    fun stop() = server.stop(0)
}
