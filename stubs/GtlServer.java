/*
 * Stand-in for the GTL web site (gtl.jeudego.org), which these machines cannot reach. It is not
 * part of Jacoto's build. It listens on 127.0.0.1 as the HTTP proxy that HtmlInfoDialog's Proxy
 * tab points at, and answers the two GTL pages the reviewer look-up asks for, built from the
 * reviewers in reviewers.txt beside it: the search page (people/search.php3?n=<name>) and the
 * info page (people/info.php3?p_key=<key>). Everything else gets 404.
 *
 * Start from the repository root:  java stubs/GtlServer.java <port> [reviewers file]
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class GtlServer {

	static final String HOST = "gtl.jeudego.org";

	/** key, pseudonym, name, address, IGS rank, NNGS rank, reviews done, status, info */
	static List<String[]> reviewers = new ArrayList<>();

	public static void main(String[] args) throws Exception {
		File data = args.length > 1 ? new File(args[1]) : new File("stubs", "reviewers.txt");
		for (String line : Files.readAllLines(data.toPath(), StandardCharsets.UTF_8)) {
			if (!line.isBlank() && !line.startsWith("#")) {
				reviewers.add(line.split("\t"));
			}
		}
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/", GtlServer::answer);
		server.start();
		System.out.println("GTL stand-in listening on 127.0.0.1:" + args[0]);
	}

	static void answer(HttpExchange exchange) throws java.io.IOException {
		URI uri = exchange.getRequestURI();
		String query = uri.getRawQuery() == null ? "" : URLDecoder.decode(uri.getRawQuery(), StandardCharsets.UTF_8);
		String page = null;
		if (HOST.equals(uri.getHost()) && exchange.getRequestMethod().equals("GET")) {
			if (uri.getPath().equals("/people/search.php3") && query.startsWith("n=")) {
				page = searchPage(query.substring(2));
			} else if (uri.getPath().equals("/people/info.php3") && query.startsWith("p_key=")) {
				page = infoPage(query.substring(6));
			}
		}
		byte[] body = (page == null ? "<HTML><BODY>Not found</BODY></HTML>" : page).getBytes(StandardCharsets.ISO_8859_1);
		exchange.getResponseHeaders().set("Content-Type", "text/html; charset=iso-8859-1");
		exchange.sendResponseHeaders(page == null ? 404 : 200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	/** Lists the reviewers whose pseudonym contains the name, each linked to its info page. */
	static String searchPage(String name) {
		StringBuilder page = new StringBuilder("<HTML><BODY>\n<H2>Search results for " + name + "</H2>\n<TABLE>\n");
		for (String[] reviewer : reviewers) {
			if (!name.isEmpty() && reviewer[1].toLowerCase().contains(name.toLowerCase())) {
				page.append("<TR><TD><A HREF=\"info.php3?p_key=").append(reviewer[0]).append("\">").append(reviewer[1]).append("</A></TD></TR>\n");
			}
		}
		return page.append("</TABLE>\n</BODY></HTML>\n").toString();
	}

	/** The reviewer's fields, each label followed by one tag and the value. */
	static String infoPage(String key) {
		for (String[] r : reviewers) {
			if (r[0].equals(key)) {
				return "<HTML><BODY>\n<TABLE>\n"
					+ "<TR><TD>Pseudonym:<TD>" + r[1] + "</TD></TR>\n"
					+ "<TR><TD>Current&nbsp;rank:<TD><B>" + r[4] + "&nbsp;" + r[5] + "</B></TD></TR>\n"
					+ "<TR><TD>Name:<TD>" + r[2] + "</TD></TR>\n"
					+ "<TR><TD>Address:<TD>" + (r[3].isEmpty() ? "" : "<A HREF=\"mailto:" + r[3] + "\">" + r[3] + "</A>") + "</TD></TR>\n"
					+ "<TR><TD>Status:<TD>" + r[7] + "</TD></TR>\n"
					+ "<TR><TD>Reviews&nbsp;done:<TD>" + r[6] + "</TD></TR>\n"
					+ "<TR><TD>Info:<TD>" + r[8] + "</TD></TR>\n"
					+ "</TABLE>\n</BODY></HTML>\n";
			}
		}
		return null;
	}
}
