// A stand-in for the maker's servers (api.game-server.example, api.appmaker.example, ap.example), not the real service.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;

/**
 * Answers every path the game calls on the maker's hosts. Clients reach it as an HTTP proxy
 * (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT), so it routes by host and path. Usage:
 * java server.MakerServerStandIn [port] [dataDir], dataDir defaulting to stubs/server.
 */
public class MakerServerStandIn {
	private final File dataDir;
	private HttpServer http;
	private final Map<String, List<Long>> scores = new HashMap<>();
	private final Map<String, Map<String, String>> players = new HashMap<>();
	private final List<Map<String, String>> errorReports = new ArrayList<>();

	public MakerServerStandIn(File dataDir) {
		this.dataDir = dataDir;
	}

	public static void main(String[] args) throws IOException {
		File dir = new File(args.length > 1 ? args[1] : "stubs/server");
		int port = new MakerServerStandIn(dir).start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("maker server stand-in on 127.0.0.1:" + port);
	}

	/** Starts on the port (0 picks a free one) and returns the port it listens on. */
	public int start(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::handle);
		http.start();
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	public synchronized List<Map<String, String>> getErrorReports() {
		return new ArrayList<>(errorReports);
	}

	private synchronized void handle(HttpExchange ex) throws IOException {
		URI uri = ex.getRequestURI();
		String host = uri.getHost() != null ? uri.getHost() : ex.getRequestHeaders().getFirst("Host").replaceFirst(":.*", "");
		String path = host + uri.getPath();
		String type = "text/plain; charset=UTF-8";
		byte[] body;
		int status = 200;
		try {
			Map<String, String> p = params(uri.getRawQuery(), new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			if (path.matches("api\\.appmaker\\.example/php/newApp/icon/.+\\.jpg")) {
				body = image(114, 114, "jpg", path);
				type = "image/jpeg";
			} else if (path.matches("ap\\.example/php/newApp/adBannerImage/.+\\.\\w+")) {
				String ext = path.substring(path.lastIndexOf('.') + 1);
				body = path.contains("250") ? image(300, 250, ext, path) : image(320, 50, ext, path);
				type = "image/" + ext;
			} else if (path.matches("api\\.appmaker\\.example/php/newApp/adData_\\w+\\.csv")) {
				body = String.join("\n", lines("adData.csv")).getBytes(StandardCharsets.UTF_8);
			} else {
				String text = answer(path, p);
				if (text == null) {
					status = 404;
					text = "no such path " + path;
				}
				body = text.getBytes(StandardCharsets.UTF_8);
			}
		} catch (IOException | RuntimeException e) {
			status = 500;
			body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	private String answer(String path, Map<String, String> p) throws IOException {
		switch (path) {
		case "api.game-server.example/php/getTime.php": {
			LocalDateTime t = LocalDateTime.now();
			return t.getYear() + "~" + t.getMonthValue() + "~" + t.getDayOfMonth() + "~" + t.getHour() + "~" + t.getMinute() + "~" + t.getSecond();
		}
		case "api.game-server.example/redirect.php":
			// the answer of the first row whose part the device fingerprint contains, -1 for none
			List<String[]> devices = rows("redirect.csv");
			for (String[] row : devices.subList(1, devices.size())) {
				if (p.getOrDefault("check", "").contains(row[0])) {
					return row[1];
				}
			}
			return "-1";
		case "api.game-server.example/php/rankingOnlyMyRank.php": {
			// the count of every score posted for this app and score number, then the posted score's position
			// among them (higher is better); list=1 only asks (the score is not recorded) and adds
			// rank~name~score rows, best first, with empty names as no name is posted with a score
			long score = Long.parseLong(p.get("score"));
			List<Long> list = scores.computeIfAbsent(p.get("appName") + "/" + p.get("scoreNo"), k -> new ArrayList<>());
			boolean listed = "1".equals(p.get("list"));
			if (!listed) {
				list.add(score);
			}
			StringBuilder sb = new StringBuilder().append(list.size()).append('~').append(rankOf(list, score));
			if (listed) {
				sb.append('~');
				List<Long> sorted = new ArrayList<>(list);
				sorted.sort(java.util.Collections.reverseOrder());
				for (long s : sorted.subList(0, Math.min(100, sorted.size()))) {
					sb.append(rankOf(list, s)).append("~~").append(s).append('~');
				}
			}
			return sb.toString();
		}
		case "api.game-server.example/php/playerDataGet.php":
			return join(players.getOrDefault(p.get("UUID"), new HashMap<>()));
		case "api.appmaker.example/php/playerDataMake.php":
		case "api.appmaker.example/php/playerDataUPDATE.php": {
			// 1 when the UUID had no record yet (playerDataMake's start flag)
			boolean created = !players.containsKey(p.get("UUID"));
			Map<String, String> data = players.computeIfAbsent(p.get("UUID"), k -> new LinkedHashMap<>());
			data.putAll(p);
			data.remove("UUID");
			data.remove("appName");
			return created ? "1" : "0";
		}
		case "api.appmaker.example/php/newApp/adSetting.php": {
			Map<String, String> values = new LinkedHashMap<>();
			List<String[]> rows = rows("adSetting.csv");
			for (String[] row : rows.subList(1, rows.size())) {
				values.put(row[0], row[1]);
			}
			return join(values);
		}
		case "api.appmaker.example/php/otherValueSet.php": {
			Map<String, String> values = new LinkedHashMap<>();
			List<String[]> rows = rows("otherValues.csv");
			for (String[] row : rows.subList(1, rows.size())) {
				if ((row[0].equals("*") || row[0].equals(p.get("appName"))) && (row[1].equals("*") || row[1].equals(p.get("local")))) {
					values.put(row[2], row[3]);
				}
			}
			return join(values);
		}
		case "api.appmaker.example/php/newApp/getTitleAd.php": {
			List<String[]> rows = rows("titleAds.csv");
			String[] header = rows.remove(0);
			StringBuilder sb = new StringBuilder();
			for (String[] row : rows) {
				sb.append(sb.length() > 0 ? "~ad" : "ad");
				for (int i = 0; i < header.length; i++) {
					sb.append('~').append(header[i]).append('~').append(row[i]);
				}
				sb.append("~end");
			}
			return sb.toString();
		}
		case "ap.example/php/otherPHP/bannerBreakDataSet.php":
			errorReports.add(p);
			return "1";
		default:
			return null;
		}
	}

	private static int rankOf(List<Long> list, long score) {
		int position = 1;
		for (long s : list) {
			if (s > score) {
				position++;
			}
		}
		return position;
	}

	private static Map<String, String> params(String query, String form) {
		Map<String, String> p = new LinkedHashMap<>();
		for (String part : ((query == null ? "" : query) + "&" + form).split("&")) {
			if (!part.isEmpty()) {
				int eq = part.indexOf('=');
				p.put(URLDecoder.decode(eq < 0 ? part : part.substring(0, eq), StandardCharsets.UTF_8),
						eq < 0 ? "" : URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return p;
	}

	private static String join(Map<String, String> values) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : values.entrySet()) {
			sb.append(sb.length() > 0 ? "~" : "").append(e.getKey()).append('~').append(e.getValue());
		}
		return sb.toString();
	}

	/** A data file's lines without "#" comments and blank lines. */
	private List<String> lines(String name) throws IOException {
		List<String> lines = new ArrayList<>();
		for (String line : Files.readAllLines(new File(dataDir, name).toPath(), StandardCharsets.UTF_8)) {
			if (!line.isEmpty() && !line.startsWith("#")) {
				lines.add(line);
			}
		}
		return lines;
	}

	/** The rows of a ";" data file; the first is its header row. */
	private List<String[]> rows(String name) throws IOException {
		List<String[]> rows = new ArrayList<>();
		for (String line : lines(name)) {
			rows.add(line.split(";", -1));
		}
		return rows;
	}

	/** A placeholder: a light oval on a colour taken from the name. */
	private static byte[] image(int width, int height, String format, String name) throws IOException {
		BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(new Color(Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.6f, 0.8f)));
		g.fillRect(0, 0, width, height);
		g.setColor(Color.WHITE);
		g.fillOval(width / 8, height / 8, width * 3 / 4, height * 3 / 4);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, format.equals("jpg") ? "jpeg" : format, out);
		return out.toByteArray();
	}
}
