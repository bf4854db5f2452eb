// A stand-in for the Google Sheets API server (sheets.googleapis.com), for the one call the app
// makes, spreadsheets.create: POST <root>v4/spreadsheets with the Spreadsheet's JSON (gzip or
// plain) and an "Authorization: Bearer ..." header. It keeps the spreadsheet with a new
// spreadsheetId and spreadsheetUrl and answers with it, as the API does; a request without a token
// of the GoogleAccountCredential stand-in gets 401, and one whose scopes do not allow writing
// (spreadsheets.readonly, say) gets 403 PERMISSION_DENIED. It listens on 127.0.0.1 only. Point the app at it with the system property
// sheets.server.url (see SheetsAPIClient), e.g. -Dsheets.server.url=http://127.0.0.1:8090/
// Run on its own: java -cp <class path> sheetsserver.SheetsServerKt [port]
package sheetsserver

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.Base64
import java.util.Collections
import java.util.UUID
import java.util.zip.GZIPInputStream

class SheetsServer(port: Int = 0) {
    private val server =
        HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    /** The spreadsheets created so far, in order, as answered. */
    val spreadsheets: MutableList<JsonObject> = Collections.synchronizedList(ArrayList())

    val rootUrl: String get() = "http://127.0.0.1:${server.address.port}/"

    init {
        server.createContext("/v4/spreadsheets") { exchange ->
            try {
                answer(exchange)
            } finally {
                exchange.close()
            }
        }
    }

    fun start() = apply { server.start() }

    fun stop() = server.stop(0)

    private fun answer(exchange: HttpExchange) {
        val scopes = scopes(exchange.requestHeaders.getFirst("Authorization"))
        val (code, body) = when {
            exchange.requestMethod != "POST" || exchange.requestURI.path != "/v4/spreadsheets" ->
                404 to error(404, "NOT_FOUND", "Not found: ${exchange.requestURI.path}")
            scopes == null ->
                401 to error(401, "UNAUTHENTICATED", "Request is missing required authentication credential.")
            scopes.none { it in WRITE_SCOPES } ->
                403 to error(403, "PERMISSION_DENIED", "Request had insufficient authentication scopes.")
            else -> 200 to create(exchange).toString()
        }
        val bytes = body.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=UTF-8")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    /**
     * The scopes of a bearer token that the GoogleAccountCredential stand-in issued ("standin." and
     * the base64url of "<account> oauth2:<scope> ..."), or null for any other header.
     */
    private fun scopes(authorization: String?): List<String>? {
        val token = authorization?.takeIf { it.startsWith(TOKEN_PREFIX) }?.removePrefix(TOKEN_PREFIX) ?: return null
        val grant = try {
            String(Base64.getUrlDecoder().decode(token))
        } catch (e: IllegalArgumentException) {
            return null
        }
        return grant.substringAfter(" oauth2:", "").split(" ").filter { it.isNotEmpty() }
    }

    private fun create(exchange: HttpExchange): JsonObject {
        val input = exchange.requestBody.let {
            if (exchange.requestHeaders.getFirst("Content-Encoding") == "gzip") GZIPInputStream(it) else it
        }
        val spreadsheet = JsonParser.parseString(input.reader().readText()).asJsonObject
        val id = UUID.randomUUID().toString().replace("-", "")
        spreadsheet.addProperty("spreadsheetId", id)
        spreadsheet.addProperty("spreadsheetUrl", "${rootUrl}spreadsheets/d/$id/edit")
        spreadsheets.add(spreadsheet)
        println("Sheets stand-in: created $id ${spreadsheet.getAsJsonObject("properties")?.get("title")}")
        return spreadsheet
    }

    private fun error(code: Int, status: String, message: String) = JsonObject().apply {
        add("error", JsonObject().apply {
            addProperty("code", code)
            addProperty("message", message)
            addProperty("status", status)
        })
    }.toString()

    private companion object {
        const val TOKEN_PREFIX = "Bearer standin."
        // the scopes that allow spreadsheets.create
        val WRITE_SCOPES = listOf("spreadsheets", "drive", "drive.file").map { "https://www.googleapis.com/auth/$it" }
    }
}

fun main(args: Array<String>) {
    val server = SheetsServer(args.firstOrNull()?.toInt() ?: 0).start()
    println("Sheets stand-in listening: -Dsheets.server.url=${server.rootUrl}")
}
