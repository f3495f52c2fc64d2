// Stand-in for the translation web service the app calls (translate v2: POST /language/translate/v2
// and GET /language/translate/v2/languages), which cannot be reached from here. It answers with the
// same JSON shapes, translating word by word from the small glossary below; a word it does not know
// stays as it is. Run it with `main` (port as the first argument, else a free one) and point the app
// at it with the system property translator.base.url.
package translation;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves the translate and languages endpoints on a loopback port and translates word by word from
 * GLOSSARY. Unlike the real service, it asks for no API key and detects no source language. It
 * also keeps only one q per request, the last one parsed, with body values overriding the query,
 * where the real service returns one translation per q.
 */
public class TranslationServer {

    /** The languages, then one row a word: the word in each language, in the same order. */
    static final String[] LANGUAGES = {"en", "fr", "es", "de", "it"};
    static final String[] NAMES = {"English", "French", "Spanish", "German", "Italian"};
    static final String[][] GLOSSARY = {
            {"hello", "bonjour", "hola", "hallo", "ciao"},
            {"world", "monde", "mundo", "welt", "mondo"},
            {"good", "bon", "bueno", "gut", "buono"},
            {"morning", "matin", "mañana", "morgen", "mattina"},
            {"night", "nuit", "noche", "nacht", "notte"},
            {"thank", "merci", "gracias", "danke", "grazie"},
            {"you", "vous", "usted", "sie", "lei"},
            {"yes", "oui", "sí", "ja", "sì"},
            {"no", "non", "no", "nein", "no"},
            {"please", "s'il-vous-plaît", "por-favor", "bitte", "per-favore"},
            {"water", "eau", "agua", "wasser", "acqua"},
            {"bread", "pain", "pan", "brot", "pane"},
            {"house", "maison", "casa", "haus", "casa"},
            {"cat", "chat", "gato", "katze", "gatto"},
            {"dog", "chien", "perro", "hund", "cane"},
            {"friend", "ami", "amigo", "freund", "amico"},
            {"book", "livre", "libro", "buch", "libro"},
            {"red", "rouge", "rojo", "rot", "rosso"},
            {"big", "grand", "grande", "groß", "grande"},
            {"small", "petit", "pequeño", "klein", "piccolo"},
            {"i", "je", "yo", "ich", "io"},
            {"love", "aime", "amo", "liebe", "amo"},
            {"the", "le", "el", "der", "il"},
            {"is", "est", "es", "ist", "è"},
            {"where", "où", "dónde", "wo", "dove"},
            {"station", "gare", "estación", "bahnhof", "stazione"},
            {"coffee", "café", "café", "kaffee", "caffè"},
            {"today", "aujourd'hui", "hoy", "heute", "oggi"},
            {"how", "comment", "cómo", "wie", "come"},
            {"are", "êtes", "está", "sind", "sta"},
    };

    private final HttpServer server;
    private final Gson gson = new Gson();

    private TranslationServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/language/translate/v2", this::handle);
        server.start();
    }

    /** Starts a server on a free loopback port. */
    public static TranslationServer start() throws IOException {
        return new TranslationServer(0);
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        TranslationServer server = new TranslationServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Translation server at " + server.getBaseUrl());
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            body.write(buffer, 0, n);
        }
        params.putAll(parse(new String(body.toByteArray(), StandardCharsets.UTF_8)));
        String path = exchange.getRequestURI().getPath();
        // The list always carries language names, while the real service gives them only when a
        // target parameter is sent.
        if (path.equals("/language/translate/v2/languages")) {
            List<Map<String, String>> languages = new ArrayList<>();
            for (int i = 0; i < LANGUAGES.length; i++) {
                Map<String, String> language = new HashMap<>();
                language.put("language", LANGUAGES[i]);
                language.put("name", NAMES[i]);
                languages.add(language);
            }
            reply(exchange, 200, data("languages", languages));
        } else if (path.equals("/language/translate/v2") && params.get("q") != null && params.get("target") != null) {
            // When source is missing or not in LANGUAGES, languageIndex gives -1 and q comes back
            // unchanged, where the real service would detect the language and report
            // detectedSourceLanguage.
            String text = translate(params.get("q"), params.get("source"), params.get("target"));
            reply(exchange, 200, data("translations",
                    Collections.singletonList(Collections.singletonMap("translatedText", text))));
        } else {
            Map<String, Object> error = new HashMap<>();
            error.put("code", 400);
            error.put("message", "Required parameter: q and target");
            reply(exchange, 400, Collections.singletonMap("error", error));
        }
    }

    /**
     * Each word found in the source language's column becomes the word of the target's column; the
     * white space between words stays as it is.
     */
    static String translate(String text, String source, String target) {
        int from = languageIndex(source);
        int to = languageIndex(target);
        StringBuilder result = new StringBuilder();
        for (String word : text.split("(?<=\\s)|(?=\\s)")) {
            String translated = word;
            for (String[] row : GLOSSARY) {
                // Matching ignores case, but the glossary form is written out. So "Hello" becomes
                // "bonjour", while "hello," keeps its comma and finds no row, which the real
                // service would still translate.
                if (from >= 0 && to >= 0 && row[from].equals(word.toLowerCase())) {
                    translated = row[to];
                    break;
                }
            }
            result.append(translated);
        }
        return result.toString();
    }

    private static int languageIndex(String code) {
        for (int i = 0; i < LANGUAGES.length; i++) {
            if (LANGUAGES[i].equals(code)) {
                return i;
            }
        }
        return -1;
    }

    private static Map<String, Object> data(String key, Object value) {
        return Collections.<String, Object>singletonMap("data", Collections.singletonMap(key, value));
    }

    private void reply(HttpExchange exchange, int status, Object json) throws IOException {
        byte[] bytes = gson.toJson(json).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parse(String form) throws IOException {
        Map<String, String> params = new HashMap<>();
        if (form != null && !form.isEmpty()) {
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return params;
    }
}
