/*
 * Stand-in for the YouTube server, for runs and tests on this host: an HTTP server on 127.0.0.1
 * over the small catalogue youtube-catalogue.json. It answers
 *   /youtube/v3/search            the Data API search: q (every word in title or description),
 *                                 maxResults and pageToken; 400 on a bad pageToken
 *   /get_video_info?video_id=ID   the video's streams, one "itag url" line each; 404 if unknown
 *   /mp3?video_id=ID              the MP3 API's JSON {title, link} for the video's audio
 *   /stream/ID/ITAG               the stream's bytes
 *   /vi/ID/hqdefault.png          the thumbnail
 * Every URL it hands out points back at itself.
 */
package standin.youtube;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class YouTubeStandIn {
    /** Size of every stream it serves, in bytes. */
    public static final int STREAM_SIZE = 64 * 1024;

    static class Video {
        String id;
        String title;
        String description;
        String channel;
        List<Integer> itags;
    }

    private final List<Video> catalogue;
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public YouTubeStandIn() throws IOException {
        try (Reader in = new InputStreamReader(
                YouTubeStandIn.class.getResourceAsStream("/youtube-catalogue.json"), StandardCharsets.UTF_8)) {
            catalogue = new Gson().fromJson(in, new TypeToken<List<Video>>() { }.getType());
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    route(exchange);
                } finally {
                    exchange.close();
                }
            }
        });
        server.setExecutor(executor);
        server.start();
    }

    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void route(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String[] parts = path.split("/");
        if (path.equals("/youtube/v3/search")) {
            search(exchange, query);
            return;
        }
        Video video = find((path.startsWith("/stream/") || path.startsWith("/vi/")) && parts.length > 2
                ? parts[2] : query.get("video_id"));
        if (video == null) {
            send(exchange, 404, "text/plain", "unknown video".getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/get_video_info")) {
            StringBuilder lines = new StringBuilder();
            for (int itag : video.itags) {
                lines.append(itag).append(' ').append(base()).append("/stream/").append(video.id)
                        .append('/').append(itag).append('\n');
            }
            send(exchange, 200, "text/plain", lines.toString().getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/mp3")) {
            JsonObject json = new JsonObject();
            json.addProperty("title", video.title);
            json.addProperty("link", base() + "/stream/" + video.id + "/140");
            send(exchange, 200, "application/json", json.toString().getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/stream/") && parts.length == 4) {
            send(exchange, 200, "application/octet-stream", streamBytes(video.id, parts[3]));
        } else if (path.startsWith("/vi/")) {
            send(exchange, 200, "image/png", thumbnail(video.id));
        } else {
            send(exchange, 404, "text/plain", "no such path".getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Unlike the Data API, this ignores part and key, keeps a video only if every query word
     * appears literally instead of ranking by relevance, and uses plain offsets such as P20 as
     * page tokens instead of opaque strings.
     */
    private void search(HttpExchange exchange, Map<String, String> query) throws IOException {
        String token = query.get("pageToken");
        int offset = 0;
        if (token != null && !token.isEmpty()) {
            offset = token.matches("P\\d{1,6}") ? Integer.parseInt(token.substring(1)) : -1;
        }
        List<Video> found = new ArrayList<>();
        String words = query.containsKey("q") ? query.get("q").toLowerCase(Locale.ROOT).trim() : "";
        for (Video video : catalogue) {
            String text = (video.title + " " + video.description).toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String word : words.split("\\s+")) {
                all &= text.contains(word);
            }
            if (all) {
                found.add(video);
            }
        }
        if (offset < 0 || offset > found.size()) {
            send(exchange, 400, "application/json",
                    "{\"error\":{\"code\":400,\"message\":\"Invalid pageToken\"}}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        int max = query.containsKey("maxResults") ? Math.min(50, Integer.parseInt(query.get("maxResults"))) : 5;
        int end = Math.min(found.size(), offset + max);
        // The answer holds only kind, nextPageToken and items, without the pageInfo and etag that
        // the real response carries.
        JsonObject page = new JsonObject();
        page.addProperty("kind", "youtube#searchListResponse");
        if (end < found.size()) {
            page.addProperty("nextPageToken", "P" + end);
        }
        JsonArray items = new JsonArray();
        for (Video video : found.subList(offset, end)) {
            JsonObject id = new JsonObject();
            id.addProperty("kind", "youtube#video");
            id.addProperty("videoId", video.id);
            JsonObject thumbnails = new JsonObject();
            // All three sizes point at the same 480x360 PNG, whereas YouTube gives a JPEG of a
            // different size for each.
            for (String size : new String[]{"default", "medium", "high"}) {
                JsonObject url = new JsonObject();
                url.addProperty("url", base() + "/vi/" + video.id + "/hqdefault.png");
                thumbnails.add(size, url);
            }
            JsonObject snippet = new JsonObject();
            snippet.addProperty("title", video.title);
            snippet.addProperty("description", video.description);
            snippet.addProperty("channelTitle", video.channel);
            snippet.add("thumbnails", thumbnails);
            JsonObject item = new JsonObject();
            item.add("id", id);
            item.add("snippet", snippet);
            items.add(item);
        }
        page.add("items", items);
        send(exchange, 200, "application/json", page.toString().getBytes(StandardCharsets.UTF_8));
    }

    private Video find(String id) {
        for (Video video : catalogue) {
            if (video.id.equals(id)) {
                return video;
            }
        }
        return null;
    }

    /**
     * The bytes of a stream: "ID/ITAG\n" over and over, STREAM_SIZE bytes in all.
     */
    public static byte[] streamBytes(String id, String itag) {
        byte[] unit = (id + "/" + itag + "\n").getBytes(StandardCharsets.UTF_8);
        byte[] bytes = new byte[STREAM_SIZE];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = unit[i % unit.length];
        }
        return bytes;
    }

    /**
     * A 480x360 picture in one colour that the id picks.
     */
    private static byte[] thumbnail(String id) throws IOException {
        BufferedImage image = new BufferedImage(480, 360, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((id.hashCode() & 0xff) / 255f, 0.5f, 0.8f);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static Map<String, String> query(String raw) throws UnsupportedEncodingException {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
