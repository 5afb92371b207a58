/*
 * Runs an HTTP server on the loopback address that answers SOAP posts from a JSON data file read
 * once at construction, with each method handler put into a name-keyed map before the server
 * starts. A POST is parsed namespace-aware: the first element under Body names the method, and its
 * child elements become the parameters, which are kept as lastRequest. An apptoken not found among
 * the sessions that issueToken fills is answered with TOKEN_ERROR before any handler runs, and an
 * unregistered name gets a 500 SOAP fault. Otherwise the handler's escaped text goes in a return
 * element inside a name-plus-Response element of the call's namespace, which is left empty when
 * the handler gives null. Other requests get a PNG circle coloured from the path's hash under
 * /img/, fixed bytes under /apk/, a titled HTML page under /page/ and 404 elsewhere, and any
 * exception becomes a 500 carrying its text.
 */
package com.belsario.portal;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Stand-in for the school's mobile portal, which can't be had here (stubs/README.md). A plain
 * HTTP server on 127.0.0.1 that answers the app's SOAP 1.1 calls from the records of a JSON data
 * file: it dispatches on the method element of the request body, reads the parameters by name,
 * decrypts those the app encrypts with its token, issues tokens at login and refuses unknown ones
 * with a reply the app takes as an expired token. It also serves a placeholder image under /img/
 * and a plain HTML page under /page/.
 *
 * Start: PortalStandIn <port, 0 for a free one> <data file>
 */
public class PortalStandIn {

    /** One SOAP method: its reply text, or null for a reply without a result element. */
    public interface Method {
        String answer(Call call) throws Exception;
    }

    static final String TOKEN_ERROR = "app_token_expired_error";

    final JsonObject data;
    private final HttpServer server;
    private final Map<String, Method> methods = new HashMap<String, Method>();
    private final Map<String, JsonObject> sessions = new ConcurrentHashMap<String, JsonObject>();
    private volatile Map<String, String> lastRequest = new HashMap<String, String>();

    public static void main(String[] args) throws IOException {
        PortalStandIn portal = start(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("portal stand-in on " + portal.url());
    }

    public static PortalStandIn start(int port, Path dataFile) throws IOException {
        return new PortalStandIn(port, dataFile);
    }

    private PortalStandIn(int port, Path dataFile) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8))
                .getAsJsonObject();
        CoreMethods.register(this);
        WeixinMethods.register(this);
        LibraryMethods.register(this);
        ClassroomMethods.register(this);
        MicroblogMethods.register(this);
        OneCardMethods.register(this);
        QuestionnaireMethods.register(this);
        HomeMethods.register(this);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
    }

    /** The base URL the app's "base_url" setting takes. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The parameters of the latest SOAP call, as they arrived. */
    public Map<String, String> lastRequest() {
        return lastRequest;
    }

    void method(String name, Method method) {
        methods.put(name, method);
    }

    /** A new token for the user, which later calls carry as apptoken. */
    String issueToken(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, user);
        return token;
    }

    /** The user record of that login name, or null. */
    JsonObject user(String userName) {
        for (JsonElement user : data.getAsJsonArray("users")) {
            if (user.getAsJsonObject().get("userName").getAsString().equals(userName)) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if ("POST".equals(exchange.getRequestMethod())) {
                soap(exchange);
            } else if (path.startsWith("/img/")) {
                send(exchange, 200, "image/png", placeholder(path));
            } else if (path.startsWith("/apk/")) {
                send(exchange, 200, "application/vnd.android.package-archive",
                        ("stand-in package " + path).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/page/")) {
                String title = path.substring("/page/".length());
                send(exchange, 200, "text/html; charset=utf-8", ("<html><head><title>" + title
                        + "</title></head><body><h1>" + title + "</h1></body></html>")
                        .getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private void soap(HttpExchange exchange) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        InputStream in = exchange.getRequestBody();
        Element root = factory.newDocumentBuilder().parse(in).getDocumentElement();
        Element call = firstElement(firstElement(root, "Body"), null);
        Map<String, String> params = new LinkedHashMap<String, String>();
        for (Node node = call.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element) {
                params.put(node.getLocalName(), node.getTextContent());
            }
        }
        lastRequest = params;
        String name = call.getLocalName();
        String token = params.get("apptoken");
        JsonObject user = token == null ? null : sessions.get(token);
        Method method = methods.get(name);
        if (token != null && user == null) {
            reply(exchange, call, TOKEN_ERROR);
        } else if (method == null) {
            String fault = "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>no method "
                    + escape(name) + "</faultstring></soap:Fault>";
            send(exchange, 500, "text/xml; charset=utf-8", envelope(fault));
        } else {
            reply(exchange, call, method.answer(new Call(params, user)));
        }
    }

    private void reply(HttpExchange exchange, Element call, String text) throws IOException {
        String name = call.getLocalName() + "Response";
        String body = "<ns:" + name + " xmlns:ns=\"" + escape(call.getNamespaceURI()) + "\">"
                + (text == null ? "" : "<return>" + escape(text) + "</return>") + "</ns:" + name + ">";
        send(exchange, 200, "text/xml; charset=utf-8", envelope(body));
    }

    private static byte[] envelope(String body) {
        return ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope "
                + "xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>" + body
                + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
    }

    /** A 48 px image of one filled circle, its colour taken from the path. */
    private static byte[] placeholder(String path) throws IOException {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.6f, 0.8f));
        g.fillOval(0, 0, 48, 48);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body)
            throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static Element firstElement(Element parent, String localName) {
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element
                    && (localName == null || localName.equals(node.getLocalName()))) {
                return (Element) node;
            }
        }
        throw new IllegalArgumentException("no " + localName + " element");
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;");
    }
}
