/*
 * Answers requests under the configured reports prefix from stubs/reports.json, using the JDK
 * HttpServer bound to that prefix's host and port. A request picks its salon by salon_id and, for
 * staff methods, its stylist by staff_id; an unknown one gives 404 with a message.
 */
package com.fenvarix.stubs;

import android.content.Context;
import android.net.Uri;

import com.baseapp.utils.Config;
import com.google.gson.*;
import com.sun.net.httpserver.*;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.*;
import java.util.Calendar;

/** Stand-in for the reports server: answers at the app's reports prefix from stubs/reports.json. */
public class ReportsServer {

    public static HttpServer start(Context context) throws IOException {
        JsonObject salons = JsonParser.parseString(Files.readString(Paths.get("stubs/reports.json"))).getAsJsonObject();
        Uri prefix = Uri.parse(Config.getNewReportsPrefixUrl(context));
        HttpServer server = HttpServer.create(new InetSocketAddress(prefix.getHost(), prefix.getPort()), 0);
        server.createContext(prefix.getPath(), exchange -> answer(exchange, salons));
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, JsonObject salons) throws IOException {
        Uri request = Uri.parse(exchange.getRequestURI().toString());
        String method = request.getLastPathSegment(), year = request.getQueryParameter("year");
        // A year is kept under its distance from this year ("0", "-1").
        if (year != null)
            year = String.valueOf(Integer.parseInt(year) - Calendar.getInstance().get(Calendar.YEAR));
        Config.ItConstants it = Config.getItConstants();
        JsonObject salon = salons.getAsJsonObject(request.getQueryParameter("salon_id")), body = new JsonObject();
        JsonObject stylist = salon == null ? null
                : salon.getAsJsonObject("staff").getAsJsonObject(request.getQueryParameter("staff_id"));
        JsonElement data = null;
        if (salon == null) {
            body.addProperty("message", "Unknown salon");
        } else if (method.equals(it.getSummitLevelsMethodUrl())) {
            data = salon.get("levels");
        } else if (method.equals(it.getOwnerSRMethodUrl())) {
            data = salon.getAsJsonObject("owner").get(year);
        } else if (stylist == null) {
            body.addProperty("message", "Unknown stylist");
        } else if (method.equals(it.getStaffSRMethodUrl())) {
            data = stylist.get(year);
        } else if (method.equals(it.getStaffSLMethodUrl())) {
            data = new JsonArray();
            for (JsonElement level : salon.getAsJsonArray("levels"))
                if (level.getAsJsonObject().get("level_name").equals(stylist.get("level")))
                    data = level;
        }
        if (!body.has("message"))
            body.add("data", data == null ? new JsonObject() : data);
        byte[] bytes = body.toString().getBytes();
        exchange.sendResponseHeaders(body.has("message") ? 404 : 200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
