// Stand-in for the game's admin server and for the IP look-up service, bound to 127.0.0.1 only. It answers
// from data.properties beside it. Tests start it in-process; alone: java stubs/adminserver/AdminServer.java PORT
package adminserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AdminServer {

	private static final Pattern FIELD = Pattern.compile("\"(\\w+)\":\"([^\"]*)\"");

	public static HttpServer start(int port) throws IOException {
		Properties data = new Properties();
		try (Reader in = Files.newBufferedReader(Paths.get("stubs/adminserver/data.properties"))) {
			data.load(in);
		}
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/admintool/protocol/protocol.php", exchange -> {
			// The request frame: "N%&0", version byte, server-version int, length int (JSON + 4), op int, JSON.
			ByteBuffer request = ByteBuffer.wrap(exchange.getRequestBody().readAllBytes());
			request.position(9);
			int length = request.getInt();
			int op = request.getInt();
			Map<String, String> fields = new HashMap<>();
			Matcher m = FIELD.matcher(new String(request.array(), 17, length - 4, StandardCharsets.UTF_8));
			while (m.find()) {
				fields.put(m.group(1), m.group(2));
			}
			String key;
			if (op == 106) {
				key = fields.containsKey("key") ? "key." + fields.get("key")
						: "switches." + fields.get("AppID") + "." + fields.get("ChinID");
			} else if (op == 101) {
				key = "sim." + fields.get("SimKey");
			} else {
				key = "invite." + fields.get("inviteCode");
			}
			byte[] body = ("{\"data\":" + data.getProperty(key, "0") + "}").getBytes(StandardCharsets.UTF_8);
			ByteBuffer frame = ByteBuffer.allocate(17 + body.length);
			frame.put("N%&0".getBytes(StandardCharsets.US_ASCII)).put((byte) 9).putInt(0);
			frame.putInt(body.length + 4).putInt(op).put(body);
			send(exchange, frame.array());
		});
		server.createContext("/service/getIpInfo2.php", exchange -> send(exchange,
				("{\"code\":\"0\",\"data\":{\"region_id\":\"" + data.getProperty("region_id") + "\"}}")
						.getBytes(StandardCharsets.UTF_8)));
		server.start();
		return server;
	}

	private static void send(HttpExchange exchange, byte[] body) throws IOException {
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]));
	}
}
