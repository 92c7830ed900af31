package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.fusesource.mqtt.client.BlockingConnection;
import org.fusesource.mqtt.client.MQTT;
import org.fusesource.mqtt.client.Message;
import org.fusesource.mqtt.client.QoS;
import org.fusesource.mqtt.client.Topic;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the support chat's server (com.miraro.chatbot talks to it), which can't be had
 * here. It has three faces: the "/elva/api/*" routes under the domain that main info's sdkConfig
 * "AIHelp" names (this backend's own address, see {@link #aiHelpConfig}); the files it serves
 * under "/elva/res" (the FAQ lists and the bot's AIML: stubs/backend/support.aiml and an FAQ file
 * made from the FAQ list); and the support desk on the MQTT broker that the init reply names
 * (data "supportInit" mqttHost/mqttPort), which answers what the app publishes (login, messages,
 * bot questions, ratings, FAQ likes, logout) and pushes what an agent does ({@link Desk}). These
 * routes answer the support server's own JSON, not the app's envelope. State: data
 * "supportUsers", per app user id: "chat" (time stamp, or "time stamp|agent", to text), "closed"
 * (an agent ended the conversation and it is not rated yet), "ratings", "faqLikes",
 * "faqFeedback", "pushToken", "botQuestions", "botAnswers", "networkReports", "uploads", "reports".
 */
public final class SupportRoutes {

    private static final Map<Backend, Desk> DESKS = new IdentityHashMap<>();

    private SupportRoutes() {
    }

    static void register(Backend b) {
        b.route("POST", "/elva/api/initget", c -> init(b, c));
        b.route("POST", "/elva/api/faqs", c -> json(faqList(b, "supportSections")));
        b.route("POST", "/elva/api/faqs1", c -> json(faqList(b, "supportOpSections")));
        b.route("GET", "/elva/res/FAQ/{appId}/{file}", c -> file(b, c, "faqFile", faqList(b, "supportSections")));
        b.route("GET", "/elva/res/OPerMode/{appId}/{file}", c -> file(b, c, "faqOpFile", faqList(b, "supportOpSections")));
        b.route("GET", "/elva/res/AIML/{appId}/{file}", c -> aiml(b, c));
        b.route("GET", "/elva/mFAQ/show.aspx", c -> faqPage(b, c));
        b.route("POST", "/elva/api/faqfeedback/like", c -> faqFeedback(b, c));
        b.route("POST", "/elva/api/sdk/chatbot", c -> record(b, c, "playerId", "botAnswers"));
        b.route("POST", "/elva/api/sdk/chatnetwork", c -> record(b, c, "playerId", "networkReports"));
        b.route("POST", "/elva/api/sdk/uploadlog", c -> record(b, c, "playerId", "logUploads"));
        b.route("POST", "/elva/api/sdk/fetchmsg", c -> {
            JSONObject reply = loginReply(b, user(b, body(c).getString("playerId")));
            reply.put("re_type", 2);
            return json(reply);
        });
        b.route("POST", "/elva/api/sdk/ssiinfo", c -> {
            JSONObject info = b.data.getJSONObject("supportSsi").getJSONObject(body(c).getString("id"));
            return json(info == null ? new JSONObject() : info);
        });
        b.route("POST", "/elva/api/crm/pushtoken", c -> {
            JSONObject body = body(c);
            app(b, body.getString("appId"));
            user(b, body.getString("playerId")).put("pushToken", body.getString("token"));
            return flag(true);
        });
        b.route("POST", "/elva/api/sdktrack/{kind}", c -> record(b, c, "playerId", "reports"));
        b.route("POST", "/elva/api/point", c -> {
            app(b, c.param("appId"));
            user(b, c.param("user_id")).getJSONArray("reports").add(new JSONObject(new java.util.LinkedHashMap<>(c.params)));
            return flag(true);
        });
        b.route("POST", "/elva/api/upload", c -> upload(b, c));
        b.route("POST", "/elva/api/uploadapi/video", c -> upload(b, c));
    }

    /**
     * The sdkConfig "AIHelp" entry of main info: the support app's ids and this backend's own
     * address (the host the call came to) as the support domain.
     */
    public static JSONObject aiHelpConfig(Backend b, Backend.Call call) {
        JSONObject config = new JSONObject(true);
        config.putAll(b.data.getJSONObject("supportApp"));
        config.put("domainname", base(call));
        return config;
    }

    /** The support desk of this backend (made on first use; connected by the first init). */
    public static synchronized Desk desk(Backend b) {
        Desk desk = DESKS.get(b);
        if (desk == null) {
            desk = new Desk(b);
            DESKS.put(b, desk);
            Desk made = desk;
            b.onStop.add(() -> {
                made.stop();
                synchronized (SupportRoutes.class) {
                    DESKS.remove(b);
                }
            });
        }
        return desk;
    }

    private static Object init(Backend b, Backend.Call c) {
        JSONObject body = body(c);
        JSONObject app = b.data.getJSONObject("supportApp");
        if (!app.getString("appid").equals(body.getString("appId")) || !app.getString("apikey").equals(body.getString("appKey"))) {
            return flag(false);
        }
        user(b, body.getString("playerId"));
        JSONObject init = b.data.getJSONObject("supportInit");
        JSONObject reply = new JSONObject(true);
        reply.put("flag", true);
        reply.putAll(init);
        String base = base(c);
        reply.put("faqPageUrl", base + "/elva/mFAQ/show.aspx");
        reply.put("uploadUrl", base + "/elva/api/upload");
        reply.put("statsUrl", base + "/elva/api/point");
        reply.put("faqListUrl", base + "/elva/api/faqs");
        reply.put("faqOpListUrl", base + "/elva/api/faqs1");
        reply.put("faqRoot", base + "/elva/res");
        reply.put("aimlRoot", base + "/elva/res");
        desk(b).start();
        return json(reply);
    }

    private static JSONObject faqList(Backend b, String key) {
        JSONObject list = new JSONObject(true);
        list.put("faqkey", b.data.getString("supportFaqKey"));
        list.put("faqlist", b.data.getJSONArray(key));
        return list;
    }

    private static Object file(Backend b, Backend.Call c, String nameKey, JSONObject content) {
        app(b, c.var("appId"));
        if (!c.var("file").equals(b.data.getJSONObject("supportInit").getString(nameKey))) {
            return new Backend.Raw(404, "text/plain", "no such file");
        }
        return json(content);
    }

    /** The story file from stubs/backend/support.aiml; the FAQ file made from the FAQ list. */
    private static Object aiml(Backend b, Backend.Call c) {
        app(b, c.var("appId"));
        JSONObject init = b.data.getJSONObject("supportInit");
        String text;
        if (c.var("file").equals(init.getString("storyFile"))) {
            try {
                text = new String(Files.readAllBytes(Paths.get("stubs/backend/support.aiml")), StandardCharsets.UTF_8);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        } else if (c.var("file").equals(init.getString("faqAimlFile"))) {
            StringBuilder out = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<aiml version=\"1.0\">\n");
            for (JSONObject faq : validFaqs(b)) {
                out.append("<category><pattern>").append(words(faq.getString("question")).toUpperCase(Locale.ROOT))
                        .append("</pattern><template><msgs><msg>").append(escape(plain(faq.getString("content"))))
                        .append("</msg><alicekm><type>faq</type><id>").append(faq.getString("kmContentId"))
                        .append("</id></alicekm></msgs></template></category>\n");
            }
            text = out.append("</aiml>\n").toString();
        } else {
            return new Backend.Raw(404, "text/plain", "no such file");
        }
        return new Backend.Raw(200, "text/xml; charset=utf-8", text);
    }

    /** The FAQ pages: type 3 one FAQ (faqid), else the list of questions. */
    private static Object faqPage(Backend b, Backend.Call c) {
        app(b, c.param("appid"));
        StringBuilder html = new StringBuilder("<html><body>");
        for (JSONObject faq : validFaqs(b)) {
            if (!"3".equals(c.param("type"))) {
                html.append("<p>").append(escape(faq.getString("question"))).append("</p>");
            } else if (faq.getString("kmContentId").equals(c.param("faqid"))) {
                html.append("<h3>").append(escape(faq.getString("question"))).append("</h3>").append(faq.getString("content"));
            }
        }
        return new Backend.Raw(200, "text/html; charset=utf-8", html.append("</body></html>").toString());
    }

    private static Object faqFeedback(Backend b, Backend.Call c) {
        JSONObject body = body(c);
        app(b, body.getString("AppId"));
        String faqId = body.getString("FaqId");
        boolean known = false;
        for (JSONObject faq : validFaqs(b)) {
            known |= faq.getString("kmContentId").equals(faqId);
        }
        if (!known) {
            return flag(false);
        }
        String player = body.getString("PlayerId");
        user(b, player.substring(player.indexOf('|') + 1)).getJSONArray("faqFeedback").add(body);
        return flag(true);
    }

    private static Object record(Backend b, Backend.Call c, String userKey, String list) {
        JSONObject body = body(c);
        app(b, body.getString("appId"));
        user(b, body.getString(userKey)).getJSONArray(list).add(body);
        return flag(true);
    }

    /** A multipart upload: the file is kept under its name and answered with its address. */
    private static Object upload(Backend b, Backend.Call c) {
        app(b, part(c.body, "appId"));
        String name = part(c.body, "fileName");
        if (name == null || !c.body.contains("name=\"file\"")) {
            return json(new JSONObject());
        }
        String url = base(c) + "/elva/files/" + part(c.body, "timestamp") + "_" + name;
        JSONObject upload = new JSONObject(true);
        upload.put("name", name);
        upload.put("url", url);
        upload.put("bytes", c.body.length());
        user(b, part(c.body, "userid")).getJSONArray("uploads").add(upload);
        JSONObject reply = new JSONObject();
        reply.put("url", url);
        return json(reply);
    }

    private static String part(String multipart, String name) {
        Matcher m = Pattern.compile("name=\"" + name + "\"\r\n\r\n([^\r]*)\r\n").matcher(multipart);
        return m.find() ? m.group(1) : null;
    }

    /** What the app's login (and a poll while it is offline) gets: the conversation and the rating card. */
    static JSONObject loginReply(Backend b, JSONObject user) {
        JSONObject reply = new JSONObject(true);
        reply.put("re_type", 1);
        JSONObject chat = new JSONObject(true);
        chat.putAll(user.getJSONObject("chat"));
        JSONObject agent = b.data.getJSONObject("supportAgent");
        JSONArray agents = new JSONArray();
        agents.add(agent);
        chat.put("assigneeinfo", agents.toJSONString());
        if (user.getBooleanValue("closed")) {
            chat.put("evaluation_flag", 1);
        }
        reply.put("chat_private", chat);
        reply.put("evaluation", b.data.getJSONObject("supportEvaluation"));
        JSONObject welcome = new JSONObject(true);
        welcome.put("msg", b.data.getJSONObject("supportBot").getString("welcome"));
        welcome.put("timeMillis", System.currentTimeMillis());
        JSONArray msgs = new JSONArray();
        msgs.add(welcome);
        reply.put("msgs", msgs);
        return reply;
    }

    private static List<JSONObject> validFaqs(Backend b) {
        List<JSONObject> faqs = new ArrayList<>();
        for (Object section : b.data.getJSONArray("supportSections")) {
            for (Object faq : ((JSONObject) section).getJSONArray("faqs")) {
                if (((JSONObject) faq).getIntValue("isValid") == 1) {
                    faqs.add((JSONObject) faq);
                }
            }
        }
        return faqs;
    }

    static void app(Backend b, String appId) {
        if (!b.data.getJSONObject("supportApp").getString("appid").equals(appId)) {
            throw new Backend.Fail(403, "unknown support app: " + appId);
        }
    }

    /** The support server's record of an app user, made on first contact. */
    static JSONObject user(Backend b, String userId) {
        if (userId == null || userId.isEmpty()) {
            throw new Backend.Fail(400, "no player id");
        }
        JSONObject users = b.data.getJSONObject("supportUsers");
        JSONObject user = users.getJSONObject(userId);
        if (user == null) {
            user = new JSONObject(true);
            user.put("chat", new JSONObject(true));
            for (String list : new String[] {"ratings", "faqLikes", "faqFeedback", "botQuestions", "botAnswers", "networkReports", "logUploads", "uploads", "reports", "logins"}) {
                user.put(list, new JSONArray());
            }
            users.put(userId, user);
        }
        return user;
    }

    private static JSONObject body(Backend.Call c) {
        JSONObject body = JSON.parseObject(c.body);
        if (body == null) {
            throw new Backend.Fail(400, "no JSON body");
        }
        return body;
    }

    private static String base(Backend.Call c) {
        return "http://" + c.headers.get("host");
    }

    private static Backend.Raw json(Object value) {
        return new Backend.Raw(200, "application/json; charset=utf-8", JSON.toJSONString(value));
    }

    private static Backend.Raw flag(boolean ok) {
        JSONObject reply = new JSONObject();
        reply.put("flag", ok);
        return json(reply);
    }

    /** The words of a text, lower case, without punctuation, one space apart. */
    static String words(String text) {
        return text.toLowerCase(Locale.ROOT).replaceAll("[^\\p{L}\\p{N}]+", " ").trim();
    }

    private static String plain(String html) {
        return html.replaceAll("<[^>]+>", "").trim();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /**
     * The support desk: a client of the MQTT broker that serves the app's commands as the support
     * server does and pushes what an agent does. The app publishes to
     * "elva/&lt;appId&gt;/&lt;userId&gt;/up/&lt;cmd&gt;" and is answered on "elva/&lt;appId&gt;/&lt;userId&gt;",
     * {"cmd", "params"}; FAQ changes go to "elva/&lt;appId&gt;/faq".
     */
    public static final class Desk {

        private final Backend b;
        private BlockingConnection connection;
        private Thread reader;

        Desk(Backend b) {
            this.b = b;
        }

        /**
         * Connects to the broker that data "supportInit" names and serves (once; a broker that
         * isn't there is logged).
         */
        public synchronized void start() {
            if (connection != null) {
                return;
            }
            String host = b.data.getJSONObject("supportInit").getString("mqttHost");
            int port = b.data.getJSONObject("supportInit").getIntValue("mqttPort");
            try {
                MQTT mqtt = new MQTT();
                mqtt.setHost(host, port);
                mqtt.setClientId("support-desk-" + System.identityHashCode(this));
                mqtt.setCleanSession(true);
                mqtt.setConnectAttemptsMax(1);
                mqtt.setReconnectAttemptsMax(0);
                BlockingConnection c = mqtt.blockingConnection();
                c.connect();
                c.subscribe(new Topic[] {new Topic("elva/" + appId() + "/+/up/#", QoS.AT_MOST_ONCE)});
                connection = c;
            } catch (Exception e) {
                System.out.println("support desk: no broker at " + host + ":" + port + ": " + e);
                return;
            }
            BlockingConnection c = connection;
            reader = new Thread(() -> {
                while (true) {
                    Message message;
                    try {
                        message = c.receive();
                    } catch (Exception e) {
                        return;
                    }
                    message.ack();
                    try {
                        serve(message.getTopic(), new String(message.getPayload(), StandardCharsets.UTF_8));
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }
            }, "support-desk");
            reader.setDaemon(true);
            reader.start();
        }

        /** The support server goes away: nothing is answered any more. */
        public synchronized void stop() {
            if (connection != null) {
                try {
                    connection.kill();
                } catch (Exception e) {
                    // already gone
                }
                connection = null;
            }
        }

        public synchronized boolean isRunning() {
            return connection != null;
        }

        /** The agent writes to the user. Answers the message's time stamp. */
        public String say(String userId, String text) {
            String ts = stamp();
            synchronized (b) {
                user(b, userId).getJSONObject("chat").put(ts + "|" + agent().getString("username"), text);
            }
            push(userId, "pushChat", params("msg", text, "timeStamp", ts, "nickname", agent().getString("nickname")));
            return ts;
        }

        /** The agent asks the user to fill in a form at the address. */
        public String form(String userId, String title, String url) {
            String ts = stamp();
            push(userId, "pushFormChat", params("msg", title, "timeStamp", ts, "nickname", agent().getString("nickname"), "title", title, "url", url));
            return ts;
        }

        /** The agent takes back the message of that time stamp. */
        public void withdraw(String userId, String ts) {
            synchronized (b) {
                user(b, userId).getJSONObject("chat").keySet().removeIf(k -> k.equals(ts) || k.startsWith(ts + "|"));
            }
            push(userId, "pushWithdraw", params("timeStamp", ts));
        }

        /** The agent ends the conversation; the user is asked to rate it. */
        public void close(String userId) {
            synchronized (b) {
                user(b, userId).put("closed", true);
            }
            push(userId, "pushOverflagChat", params());
        }

        /** The FAQs changed: every user of the app is told to fetch them again. */
        public void faqsChanged() {
            publish("elva/" + appId() + "/faq", "pushSdkMessage", params("type", 1));
        }

        private void serve(String topic, String payload) {
            String[] parts = topic.split("/");
            if (parts.length != 5 || !"up".equals(parts[3])) {
                return;
            }
            String userId = parts[2];
            String cmd = parts[4];
            JSONObject sent = JSON.parseObject(payload);
            JSONObject p = sent.getJSONObject("params");
            JSONObject reply;
            synchronized (b) {
                JSONObject user = user(b, userId);
                switch (cmd) {
                    case "login":
                        user.getJSONArray("logins").add(p);
                        reply = loginReply(b, user);
                        break;
                    case "chat.private":
                        String ts = p.getString("timeStamp");
                        user.getJSONObject("chat").put(ts, p.getString("msg"));
                        reply = params("flag", true, "timeStamp", ts);
                        break;
                    case "alice.message.chat":
                        user.getJSONArray("botQuestions").add(p);
                        reply = answer(p.getString("msg"));
                        break;
                    case "alice.chat.evaluate":
                        user.getJSONArray("ratings").add(p);
                        user.remove("closed");
                        reply = params("fb", b.data.getString("supportRatingReply"), "rateStore", "");
                        break;
                    case "alice.faq.like":
                        user.getJSONArray("faqLikes").add(p);
                        reply = params("isLike", p.getString("isLike"), "timeMillis", p.getLong("timeMillis"), "ticketId", "T" + p.getLong("timeMillis"));
                        break;
                    case "logout":
                        user.put("lastLogout", p);
                        reply = null;
                        break;
                    default:
                        user.put("last_" + cmd, p);
                        reply = null;
                        break;
                }
            }
            if (reply != null) {
                push(userId, cmd, reply);
            }
        }

        /**
         * The server bot: an answer whose words the question holds, else the FAQ whose question
         * holds the question's words (or the other way round), else the fallback marked wildcard.
         */
        private JSONObject answer(String question) {
            JSONObject bot = b.data.getJSONObject("supportBot");
            String asked = words(question);
            JSONObject reply = params("question", question, "timeMillis", Long.parseLong(stamp()));
            for (Object o : bot.getJSONArray("answers")) {
                JSONObject a = (JSONObject) o;
                for (Object w : a.getJSONArray("words")) {
                    if ((" " + asked + " ").contains(" " + w + " ")) {
                        reply.put("msg", a.getString("msg"));
                        if (a.containsKey("faqId")) {
                            reply.put("alicekm", params("type", "faq", "id", a.getString("faqId")));
                        } else {
                            reply.put("alicekm", params("type", "story", "id", "0"));
                        }
                        if (a.containsKey("tag")) {
                            JSONArray tags = new JSONArray();
                            tags.add(params("name", a.getString("tag"), "id", 1));
                            reply.put("tags", tags);
                        }
                        return reply;
                    }
                }
            }
            for (JSONObject faq : validFaqs(b)) {
                String q = words(faq.getString("question"));
                if (!asked.isEmpty() && (q.contains(asked) || asked.contains(q))) {
                    reply.put("msg", plain(faq.getString("content")));
                    reply.put("alicekm", params("type", "faq", "id", faq.getString("kmContentId")));
                    return reply;
                }
            }
            reply.put("msg", bot.getString("fallback"));
            reply.put("alicekm", params("type", "wildcard", "id", "0"));
            return reply;
        }

        private void push(String userId, String cmd, JSONObject params) {
            publish("elva/" + appId() + "/" + userId, cmd, params);
        }

        /** Sent when the desk is connected; else the app reads the conversation by polling (fetchmsg). */
        private synchronized void publish(String topic, String cmd, JSONObject params) {
            if (connection == null) {
                return;
            }
            JSONObject message = new JSONObject(true);
            message.put("cmd", cmd);
            message.put("params", params);
            try {
                connection.publish(topic, message.toJSONString().getBytes(StandardCharsets.UTF_8), QoS.AT_MOST_ONCE, false);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        private String appId() {
            return b.data.getJSONObject("supportApp").getString("appid");
        }

        private JSONObject agent() {
            return b.data.getJSONObject("supportAgent");
        }

        private static long last;

        /** A time stamp in ms, unique within the desk (messages are keyed by it). */
        private static synchronized String stamp() {
            last = Math.max(last + 1, System.currentTimeMillis());
            return String.valueOf(last);
        }

        private static JSONObject params(Object... kv) {
            JSONObject p = new JSONObject(true);
            for (int i = 0; i < kv.length; i += 2) {
                p.put((String) kv[i], kv[i + 1]);
            }
            return p;
        }
    }
}
