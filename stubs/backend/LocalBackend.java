/*
 * Stand-in for the app's own backend server, which can't be had: a small HTTP server on this machine
 * (the JDK's com.sun.net.httpserver does the HTTP work) that answers the calls the app makes, from data that it
 * stores in one folder. The start command and the tests start it and point the app's host setting
 * (BackendEnv.apiUrl, stored under "APPLICATION_ENV") at url(). One address serves a JVM: the backend started last
 * answers on it.
 *
 * - Accounts: sendLoginMsgCode makes a 6-digit code for the phone (kept in codes.json; there is no SMS:
 *   codeFor(phone) reads it, as the phone's owner would); loginBySms checks it and signs the phone's
 *   account in (made on first login, kept in users.json); getUserInfo answers the stored account.
 * - editUserInfo (the login's multipart form, or the child-info screen's form) changes the stored account of the
 *   form's uid: nickname, gender, year, month, userLevel, and what else the form sends (ageStage, grade,
 *   avatarUrl). It answers the changed account.
 * - reviewQuestionnaire (a JSON body: the user's answers to the learning questionnaire) keeps the answers under
 *   the body's uid (questionnaires.json); questionnaire(uid) reads them back.
 * - camp/attend (form) enrols the uid in a class of the stored camp offer (the joinClassInfo document): it keeps
 *   the enrolment (attends.json; attendance(uid) reads it) and answers the camp's course table; a class the offer
 *   doesn't hold is refused.
 * - course/addTeacherReport (form) marks the teacher added in the stored preInfo document when its campRecordId is
 *   the form's; another record is refused.
 * - course/switchThinkCourseLevel (query) keeps the chosen level as the uid's account's userLevel and as the stored
 *   level list's (level/thinkList) current one.
 * - live/reservation/status (form) books (reservationStatus 1) a bookable live class or cancels (2) a booked one in
 *   the stored reservation/info document (appointState 1 bookable, 2 booked); anything else is refused.
 * - superclass's sendPasscode makes a 4-digit code for the form's mobile (codes.json, as above);
 *   weixin/register/standard (JSON body) checks it and binds the body's WeChat code to the mobile (wechat.json;
 *   wechatOf(phone) reads it), answering the signed-in profile; loginSms checks it and signs the mobile in.
 * - setMsgReadAll marks the messages of the stored history document (v1/im/getHistoryMsg) read.
 * - newResetPassword (superclass's set-new-password form) keeps the new password (its MD5) for the form's mobile
 *   (passwords.json; password(phone) reads it) and answers the signed-in profile.
 * - ai-search-platform/api/chat/stream (the AI search's question, a JSON body) answers the
 *   stored answer's frames ({"frames": [...]}) as an event stream (text/event-stream), one frame an event.
 * - Every other path answers the document stored for it, <data>/<path>.json (seeded from the files in
 *   stubs/backend/data, on the class path as backend/data); a path with no document answers 404.
 * - Each call is logged, as a server's access log would: requests() lists them (path, fields and a JSON body).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;

public class LocalBackend {

    private static final String[] SEEDS = {};

    /**
     * One server a JVM: the app's HTTP clients keep the address they were built with (singletons outlive a test),
     * so every backend started in this JVM answers on that one address; the one started last answers.
     */
    private static HttpServer server;
    private static volatile LocalBackend serving;
    private final File dataDir;
    private final SecureRandom random = new SecureRandom();
    private final List<String> requests = new CopyOnWriteArrayList<>();

    /** @param dataDir the folder where the backend keeps its data; made and seeded when empty */
    public LocalBackend(File dataDir) {
        this.dataDir = dataDir;
    }

    /** Answers from this backend's data from now on. */
    public void start() throws IOException {
        seed();
        synchronized (LocalBackend.class) {
            if (server == null) {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
                server.createContext("/", LocalBackend::handle);
                server.start();
            }
            serving = this;
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        LocalBackend backend = serving;
        Response response;
        try {
            response = backend == null ? new Response(503, "") : backend.answer(exchange);
        } catch (Exception e) {
            response = new Response(500, String.valueOf(e));
        }
        byte[] body = response.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", response.type);
        // a HEAD reply has no body: one written there fails the exchange and spoils the kept-alive connection
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(response.code, head || body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (!head) {
                out.write(body);
            }
        }
    }

    /** Stops answering; the address stays this JVM's, for the next backend that starts. */
    public void shutdown() {
        synchronized (LocalBackend.class) {
            if (serving == this) {
                serving = null;
            }
        }
    }

    /** The base URL the app's host setting takes, e.g. http://localhost:40123 */
    public String url() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    /** The last code sent to this phone, as its owner would read it from the SMS. */
    public synchronized String codeFor(String phone) throws IOException {
        JsonObject codes = load("codes.json");
        return codes.has(phone) ? codes.get(phone).getAsString() : null;
    }

    /** The stored account of this phone (JSON), as the backend keeps it; null when there is none. */
    public synchronized String account(String phone) throws IOException {
        JsonObject users = load("users.json");
        return users.has(phone) ? users.get(phone).toString() : null;
    }

    /** The password (its MD5) last set for this phone; null when none was set. */
    public synchronized String password(String phone) throws IOException {
        JsonObject passwords = load("passwords.json");
        return passwords.has(phone) ? passwords.get(phone).getAsString() : null;
    }

    /** The WeChat code bound to this phone; null when none was bound. */
    public synchronized String wechatOf(String phone) throws IOException {
        JsonObject bindings = load("wechat.json");
        return bindings.has(phone) ? bindings.get(phone).getAsString() : null;
    }

    /** The document stored for this path (e.g. "v1/im/getHistoryMsg"), as it stands now; null when there is none. */
    public synchronized String document(String path) throws IOException {
        File doc = new File(dataDir, path + ".json");
        return doc.isFile() ? new String(Files.readAllBytes(doc.toPath()), StandardCharsets.UTF_8) : null;
    }

    /** The questionnaire answers stored for this uid (JSON); null when there are none. */
    public synchronized String questionnaire(String uid) throws IOException {
        JsonObject questionnaires = load("questionnaires.json");
        return questionnaires.has(uid) ? questionnaires.get(uid).toString() : null;
    }

    /** The camp enrolment stored for this uid (JSON); null when there is none. */
    public synchronized String attendance(String uid) throws IOException {
        JsonObject attends = load("attends.json");
        return attends.has(uid) ? attends.get(uid).toString() : null;
    }

    /** The play progress stored for this lesson (JSON: processId to progress); null when there is none. */
    public synchronized String progress(String lessonNumber) throws IOException {
        JsonObject progress = load("progress.json");
        return progress.has(lessonNumber) ? progress.get(lessonNumber).toString() : null;
    }

    /** The calls answered so far, in order, each as "path {field=value, ...}" (the query's and the form's fields), then a JSON body. */
    public List<String> requests() {
        return requests;
    }

    /** Stores the document that GET path answers from now on (a body of the app's {code, msg, data} form). */
    public synchronized void store(String path, String json) throws IOException {
        File doc = new File(dataDir, path.substring(1) + ".json");
        doc.getParentFile().mkdirs();
        Files.write(doc.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    private synchronized Response answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> form = form(exchange);
        String json = json(exchange);
        requests.add(path + " " + form + (json == null ? "" : " " + json));
        switch (path) {
            case "/api/app/v1/user/sendLoginMsgCode": {
                String phone = form.get("phone");
                if (phone == null || !phone.matches("1\\d{10}")) {
                    return json(result("1", "手机号格式不正确", null));
                }
                JsonObject codes = load("codes.json");
                codes.addProperty(phone, String.format("%06d", random.nextInt(1000000)));
                save("codes.json", codes);
                return json(result("0", "", null));
            }
            case "/api/app/v1/user/loginBySms": {
                String phone = form.get("phone");
                JsonObject codes = load("codes.json");
                if (phone == null || !codes.has(phone) || !codes.get(phone).getAsString().equals(form.get("smsCode"))) {
                    return json(result("1", "验证码错误", null));
                }
                codes.remove(phone);
                save("codes.json", codes);
                JsonObject users = load("users.json");
                JsonObject user = users.has(phone) ? users.getAsJsonObject(phone) : null;
                boolean first = user == null;
                if (first) {
                    user = new JsonObject();
                    int id = users.size() + 1;
                    user.addProperty("id", id);
                    user.addProperty("uid", String.valueOf(100000 + id));
                    user.addProperty("userId", String.valueOf(100000 + id));
                    user.addProperty("phone", phone);
                    user.addProperty("thirdSrc", form.containsKey("thirdsrc") ? Integer.parseInt(form.get("thirdsrc")) : 0);
                }
                user.addProperty("firstLogin", first ? 1 : 0);
                user.addProperty("utoken", Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong()));
                users.add(phone, user);
                save("users.json", users);
                JsonObject login = new JsonObject();
                login.add("userInfo", user);
                login.addProperty("hostApi", url());
                login.addProperty("isShowLevel", first ? 1 : 0);
                return json(result("0", "", login));
            }
            case "/api/app/v1/user/getUserInfo": {
                String uid = form.get("uid");
                JsonObject users = load("users.json");
                for (String phone : users.keySet()) {
                    JsonObject user = users.getAsJsonObject(phone);
                    if (user.get("uid").getAsString().equals(uid)) {
                        return json(result("0", "", user));
                    }
                }
                return json(result("1", "用户不存在", null));
            }
            case "/api/feihua/v1/user/reviewQuestionnaire": {
                JsonObject review;
                try (InputStream in = exchange.getRequestBody()) {
                    review = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
                }
                if (!review.has("uid") || review.get("uid").getAsString().isEmpty()) {
                    return json(result("1", "用户不存在", null));
                }
                JsonObject questionnaires = load("questionnaires.json");
                questionnaires.add(review.get("uid").getAsString(), review);
                save("questionnaires.json", questionnaires);
                return json(result("0", "", null));
            }
            case "/api/feihua/v1/camp/attend": {
                JsonObject offerDoc = load("api/feihua/v1/camp/joinClassInfo.json");
                JsonObject offer = offerDoc.has("data") ? offerDoc.getAsJsonObject("data") : null;
                JsonObject chosen = null;
                if (offer != null && offer.has("classList")) {
                    for (com.google.gson.JsonElement c : offer.getAsJsonArray("classList")) {
                        if (c.getAsJsonObject().get("classId").getAsString().equals(form.get("classId"))) {
                            chosen = c.getAsJsonObject();
                        }
                    }
                }
                if (chosen == null || form.get("uid") == null) {
                    return json(result("1", "班级不存在", null));
                }
                JsonObject enrolment = new JsonObject();
                for (String key : new String[] {"classId", "productId", "receiveType", "channel", "usageType"}) {
                    enrolment.addProperty(key, form.get(key));
                }
                JsonObject attends = load("attends.json");
                attends.add(form.get("uid"), enrolment);
                save("attends.json", attends);
                JsonObject answer = new JsonObject();
                answer.addProperty("cTableId", offer.has("cTableId") ? offer.get("cTableId").getAsInt() : 0);
                com.google.gson.JsonArray classes = new com.google.gson.JsonArray();
                classes.add(chosen);
                answer.add("classList", classes);
                return json(result("0", "", answer));
            }
            case "/api/app/v1/user/editUserInfo":
            case "/api/feihua/v1/user/editUserInfo": {
                String uid = form.get("uid");
                JsonObject users = load("users.json");
                for (String phone : users.keySet()) {
                    JsonObject user = users.getAsJsonObject(phone);
                    if (!user.get("uid").getAsString().equals(uid)) {
                        continue;
                    }
                    user.addProperty("nickName", form.getOrDefault("nickname", ""));
                    for (String key : new String[] {"gender", "year", "month", "userLevel", "ageStage", "grade"}) {
                        if (form.containsKey(key)) {
                            user.addProperty(key, Integer.parseInt(form.get(key)));
                        }
                    }
                    if (form.containsKey("avatarUrl")) {
                        user.addProperty("avatarUrl", form.get("avatarUrl"));
                    }
                    user.addProperty("firstLogin", 0);
                    save("users.json", users);
                    JsonObject edit = new JsonObject();
                    edit.add("userInfo", user);
                    edit.addProperty("courseLevel", user.has("userLevel") ? user.get("userLevel").getAsInt() : 0);
                    return json(result("0", "", edit));
                }
                return json(result("1", "用户不存在", null));
            }
            // the parent says the class teacher is added: the stored preparation info of that camp record keeps it
            case "/api/feihua/course/addTeacherReport": {
                JsonObject prepare = load("api/feihua/course/preInfo.json");
                JsonObject info = prepare.has("data") && prepare.get("data").isJsonObject() ? prepare.getAsJsonObject("data") : null;
                if (info == null || !info.has("campRecordId") || !info.get("campRecordId").getAsString().equals(form.get("campRecordId"))) {
                    return json(result("1", "营期不存在", null));
                }
                info.addProperty("isAddTeacher", true);
                save("api/feihua/course/preInfo.json", prepare);
                return json(result("0", "", null));
            }
            // the parent picks the child's thinking-course level: the account keeps it (userLevel), the level list
            // names it current
            case "/api/feihua/v2/course/switchThinkCourseLevel": {
                JsonObject users = load("users.json");
                for (String phone : users.keySet()) {
                    JsonObject user = users.getAsJsonObject(phone);
                    if (!user.get("uid").getAsString().equals(form.get("uid"))) {
                        continue;
                    }
                    int level = Integer.parseInt(form.get("courseLevel"));
                    user.addProperty("userLevel", level);
                    save("users.json", users);
                    JsonObject levels = load("api/feihua/v2/course/level/thinkList.json");
                    if (levels.has("data")) {
                        levels.getAsJsonObject("data").addProperty("curCourseLevel", level);
                        save("api/feihua/v2/course/level/thinkList.json", levels);
                    }
                    return json(result("0", "", null));
                }
                return json(result("1", "用户不存在", null));
            }
            // the parent books (reservationStatus 1) or cancels (2) the live class: the stored reservation info
            // says booked (appointState 2) or bookable again (1); booking a class that isn't bookable is refused
            case "/api/feihua/v1/live/reservation/status": {
                JsonObject booking = load("api/feihua/v1/live/reservation/info.json");
                JsonObject info = booking.has("data") && booking.get("data").isJsonObject() ? booking.getAsJsonObject("data") : null;
                int want = "1".equals(form.get("reservationStatus")) ? 1 : "2".equals(form.get("reservationStatus")) ? 2 : 0;
                if (info == null || want == 0 || !info.has("appointState") || info.get("appointState").getAsInt() != want) {
                    return json(result("1", "当前不可预约", null));
                }
                info.addProperty("appointState", want == 1 ? 2 : 1);
                save("api/feihua/v1/live/reservation/info.json", booking);
                return json(result("0", "", new JsonObject()));
            }
            case "/v1/im/setMsgReadAll": { // marks every stored message of the history (getHistoryMsg's document) read
                JsonObject doc = load("v1/im/getHistoryMsg.json");
                if (doc.has("data")) {
                    JsonObject page = doc.getAsJsonObject("data").getAsJsonObject("data");
                    for (com.google.gson.JsonElement msg : page.getAsJsonArray("msgs")) {
                        msg.getAsJsonObject().addProperty("isRead", 1);
                    }
                    save("v1/im/getHistoryMsg.json", doc);
                }
                return json(result("0", "", null));
            }
            case "/v1/user/sendPasscode": { // superclass's passcode request: a 4-digit code (the app's passcode form) for the mobile (codes.json)
                String mobile = form.get("mobile");
                if (mobile == null || mobile.isEmpty()) {
                    return json(result("1", "手机号不能为空", null));
                }
                JsonObject codes = load("codes.json");
                codes.addProperty(mobile, String.format("%04d", random.nextInt(10000)));
                save("codes.json", codes);
                return json(result("0", "", new JsonObject()));
            }
            case "/v1/user/weixin/register/standard": { // binds a WeChat sign-in to the mobile whose code matches
                JsonObject bind = body(exchange);
                String mobile = bind.has("mobile") ? bind.get("mobile").getAsString() : "";
                JsonObject codes = load("codes.json");
                if (!codes.has(mobile) || !bind.has("passcode")
                        || !codes.get(mobile).getAsString().equals(bind.get("passcode").getAsString())) {
                    return json(result("1", "验证码错误", null));
                }
                codes.remove(mobile);
                save("codes.json", codes);
                JsonObject bindings = load("wechat.json");
                bindings.addProperty(mobile, bind.has("weixinCode") ? bind.get("weixinCode").getAsString() : "");
                save("wechat.json", bindings);
                JsonObject profile = new JsonObject();
                profile.addProperty("mobile", mobile);
                profile.addProperty("sessionId", Long.toHexString(random.nextLong()));
                return json(result("0", "", profile));
            }
            case "/v1/user/newResetPassword": { // a password reset keeps the new password (its MD5) for the phone and signs it in
                String mobile = form.get("mobile");
                if (mobile == null || mobile.isEmpty() || form.get("newPassword") == null) {
                    return json(result("1", "参数错误", null));
                }
                JsonObject passwords = load("passwords.json");
                passwords.addProperty(mobile, form.get("newPassword"));
                save("passwords.json", passwords);
                JsonObject profile = new JsonObject();
                profile.addProperty("mobile", mobile);
                profile.addProperty("sessionId", Long.toHexString(random.nextLong()));
                return json(result("0", "", profile));
            }
            case "/v1/user/validatePasscode": { // checks (and uses up) the passcode sent to the current mobile
                JsonObject codes = load("codes.json");
                String mobile = form.get("mobile");
                if (mobile == null || !codes.has(mobile) || !codes.get(mobile).getAsString().equals(form.get("passcode"))) {
                    return json(result("34", "验证码错误", null));
                }
                codes.remove(mobile);
                save("codes.json", codes);
                return json(result("0", "", new JsonObject()));
            }
            case "/v1/user/loginSms": { // signs in the mobile whose passcode matches (and uses the code up)
                JsonObject codes = load("codes.json");
                String mobile = form.get("mobile");
                if (mobile == null || !codes.has(mobile) || !codes.get(mobile).getAsString().equals(form.get("passcode"))) {
                    return json(result("34", "验证码错误", null));
                }
                codes.remove(mobile);
                save("codes.json", codes);
                JsonObject profile = new JsonObject();
                profile.addProperty("mobile", mobile);
                profile.addProperty("sessionId", Long.toHexString(random.nextLong()));
                return json(result("0", "", profile));
            }
            case "/v1/user/changeMobile": { // binds the new mobile whose passcode matches; its password moves with it
                JsonObject change = body(exchange);
                String oldNumber = change.has("oldNumber") ? change.get("oldNumber").getAsString() : "";
                String newNumber = change.has("newNumber") ? change.get("newNumber").getAsString() : "";
                JsonObject codes = load("codes.json");
                if (!codes.has(newNumber) || !change.has("passcode")
                        || !codes.get(newNumber).getAsString().equals(change.get("passcode").getAsString())) {
                    return json(result("34", "验证码错误", null));
                }
                codes.remove(newNumber);
                save("codes.json", codes);
                JsonObject passwords = load("passwords.json");
                if (passwords.has(oldNumber)) {
                    passwords.add(newNumber, passwords.remove(oldNumber));
                    save("passwords.json", passwords);
                }
                JsonObject profile = new JsonObject();
                profile.addProperty("mobile", newNumber);
                profile.addProperty("sessionId", Long.toHexString(random.nextLong()));
                return json(result("0", "", profile));
            }
            // flashStudy/savePlayProgress (the flash-learn video's JSON body) keeps the play progress of each
            // process of a lesson (progress.json, by lessonNumber); progress(lessonNumber) reads it back
            case "/flashStudy/savePlayProgress": {
                JsonObject body = body(exchange);
                JsonObject progress = load("progress.json");
                String lesson = body.get("lessonNumber").getAsString();
                JsonObject lessonProgress = progress.has(lesson) ? progress.getAsJsonObject(lesson) : new JsonObject();
                for (com.google.gson.JsonElement item : body.getAsJsonArray("saveProgressList")) {
                    JsonObject detail = item.getAsJsonObject();
                    lessonProgress.addProperty(detail.get("processId").getAsString(), detail.get("progress").getAsInt());
                }
                progress.add(lesson, lessonProgress);
                save("progress.json", progress);
                JsonObject saved = result("0", "", null);
                saved.addProperty("data", true);
                return json(saved);
            }
            case "/v1/user_experience/student/subjectInfo": { // a POST of subjectIds keeps those subjects (as the subject list names them) as the user's interested subjects, which the GET answers
                if (!"POST".equals(exchange.getRequestMethod())) {
                    JsonObject stored = load("v1/user_experience/student/subjectInfo.json");
                    return stored.size() == 0 ? new Response(404, "") : json(stored);
                }
                JsonObject body;
                try (InputStream in = exchange.getRequestBody()) {
                    body = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
                }
                JsonObject all = load("v1/user_experience/course/subject.json");
                com.google.gson.JsonArray picked = new com.google.gson.JsonArray();
                for (com.google.gson.JsonElement id : body.getAsJsonArray("subjectIds")) {
                    for (com.google.gson.JsonElement category : all.getAsJsonObject("data").getAsJsonArray("subjects")) {
                        JsonObject c = category.getAsJsonObject();
                        if (!c.has("subSubjects")) {
                            continue;
                        }
                        for (com.google.gson.JsonElement subject : c.getAsJsonArray("subSubjects")) {
                            if (subject.getAsJsonObject().get("subjectId").getAsLong() == id.getAsLong()) {
                                picked.add(subject);
                            }
                        }
                    }
                }
                JsonObject data = new JsonObject();
                data.add("subjects", picked);
                JsonObject interested = new JsonObject();
                interested.addProperty("code", 0);
                interested.add("data", data);
                new File(dataDir, "v1/user_experience/student").mkdirs();
                save("v1/user_experience/student/subjectInfo.json", interested);
                JsonObject saved = new JsonObject();
                saved.addProperty("code", 0);
                saved.add("data", new JsonObject());
                return json(saved);
            }
            case "/hearSpeak/submitQuestion": { // keeps each submitted answer as its sub-question's studentAnswer in the stored question and analysis documents
                JsonObject body = body(exchange);
                for (String name : new String[]{"hearSpeak/getQuestionInfo.json", "hearSpeak/getQuestionAnalysis.json"}) {
                    JsonObject doc = load(name);
                    if (!doc.has("data") || !doc.get("data").isJsonObject()) {
                        continue;
                    }
                    JsonObject question = doc.getAsJsonObject("data");
                    if (!body.get("questionNumber").getAsString().equals(question.get("questionNumber").getAsString())) {
                        continue;
                    }
                    for (com.google.gson.JsonElement item : body.getAsJsonArray("submitQuestionInfos")) {
                        JsonObject answer = item.getAsJsonObject();
                        for (com.google.gson.JsonElement sub : question.getAsJsonArray("speakSubQuestionInfoList")) {
                            if (sub.getAsJsonObject().get("subQuestionNumber").getAsString().equals(answer.get("subQuestionNumber").getAsString())) {
                                sub.getAsJsonObject().add("studentAnswer", answer.get("submitInfo"));
                            }
                        }
                    }
                    save(name, doc);
                }
                return json(result("0", "", new JsonObject()));
            }
            case "/previewStudent/answerQbQuestion": { // keeps each submitted preview answer among the stored questions' userAnswers (by sub-question, else question, number)
                JsonObject body = body(exchange);
                String name = "previewStudent/getPreviewQbQuestions.json";
                JsonObject doc = load(name);
                if (doc.has("data") && doc.get("data").isJsonObject()) {
                    JsonObject questions = doc.getAsJsonObject("data");
                    com.google.gson.JsonArray answers = questions.has("userAnswers") && questions.get("userAnswers").isJsonArray()
                            ? questions.getAsJsonArray("userAnswers") : new com.google.gson.JsonArray();
                    for (com.google.gson.JsonElement item : body.getAsJsonArray("answerInfos")) {
                        JsonObject submitted = item.getAsJsonObject();
                        com.google.gson.JsonElement sub = submitted.get("subQuestionNumber");
                        String number = sub != null && !sub.isJsonNull() ? sub.getAsString() : submitted.get("questionNumber").getAsString();
                        JsonObject answer = null;
                        for (com.google.gson.JsonElement stored : answers) {
                            if (number.equals(stored.getAsJsonObject().get("questionNumber").getAsString())) {
                                answer = stored.getAsJsonObject();
                            }
                        }
                        if (answer == null) {
                            answer = new JsonObject();
                            answer.addProperty("questionNumber", number);
                            answers.add(answer);
                        }
                        answer.add("userAnswerInfo", submitted.get("answerInfo"));
                    }
                    questions.add("userAnswers", answers);
                    save(name, doc);
                }
                return json(result("0", "", new JsonObject()));
            }
            // news-service/material/recordLoad (a JSON body: folderNumber, detailIdList) records the files of a
            // learn-material folder as downloaded: each id not yet recorded (loads.json, by folder) counts once more
            // against the folder's limit, in the folderMaterialInfo.hasLoadCount of the stored detailList document;
            // it answers that folder info (an empty list only asks for the counts)
            case "/news-service/material/recordLoad": {
                JsonObject body = body(exchange);
                String folderNumber = body.get("folderNumber").getAsString();
                JsonObject detail = load("news-service/material/h5/detailList.json");
                if (!detail.has("data")) {
                    return new Response(404, "");
                }
                JsonObject folder = detail.getAsJsonObject("data").getAsJsonObject("folderMaterialInfo");
                JsonObject loads = load("loads.json");
                com.google.gson.JsonArray recorded =
                        loads.has(folderNumber) ? loads.getAsJsonArray(folderNumber) : new com.google.gson.JsonArray();
                int hasLoadCount = folder.has("hasLoadCount") ? folder.get("hasLoadCount").getAsInt() : 0;
                for (com.google.gson.JsonElement id : body.getAsJsonArray("detailIdList")) {
                    if (!recorded.contains(id)) {
                        recorded.add(id);
                        hasLoadCount++;
                    }
                }
                folder.addProperty("hasLoadCount", hasLoadCount);
                loads.add(folderNumber, recorded);
                save("loads.json", loads);
                save("news-service/material/h5/detailList.json", detail);
                return json(result("0", "", folder));
            }
            // news-service/material/operateCollect (a JSON body: folderNumber, operateType 0 collect / 1 uncollect)
            // keeps the folder collected or not in the folderMaterialInfo (hasCollect; a new collection reminds of
            // updates, hasRemind) of the stored detailList document
            case "/news-service/material/operateCollect": {
                JsonObject body = body(exchange);
                JsonObject detail = load("news-service/material/h5/detailList.json");
                if (!detail.has("data")) {
                    return new Response(404, "");
                }
                JsonObject folder = detail.getAsJsonObject("data").getAsJsonObject("folderMaterialInfo");
                boolean collect = body.get("operateType").getAsInt() == 0;
                folder.addProperty("hasCollect", collect);
                folder.addProperty("hasRemind", collect);
                save("news-service/material/h5/detailList.json", detail);
                return json(result("0", "", new JsonObject()));
            }
            case "/ai-search-platform/api/chat/stream": { // the AI search's streamed answer: the stored answer ({"frames": [...]}) is sent as an event stream, one frame an event
                JsonObject answer = load("ai-search-platform/api/chat/stream.json");
                if (!answer.has("frames")) {
                    return new Response(404, "");
                }
                StringBuilder events = new StringBuilder();
                for (com.google.gson.JsonElement frame : answer.getAsJsonArray("frames")) {
                    events.append("data: ").append(frame).append("\n\n");
                }
                return new Response(200, events.toString(), "text/event-stream");
            }
            default: {
                File doc = new File(dataDir, path.substring(1) + ".json");
                if (!doc.isFile()) {
                    return new Response(404, "");
                }
                return new Response(200, new String(Files.readAllBytes(doc.toPath()), StandardCharsets.UTF_8));
            }
        }
    }

    private static JsonObject result(String code, String msg, JsonObject data) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("msg", msg);
        r.addProperty("time", System.currentTimeMillis() / 1000);
        r.add("data", data);
        return r;
    }

    private static final class Response {
        final int code;
        final String body;
        final String type;

        Response(int code, String body) {
            this(code, body, "application/json; charset=utf-8");
        }

        Response(int code, String body, String type) {
            this.code = code;
            this.body = body;
            this.type = type;
        }
    }

    private static Response json(JsonObject body) {
        return new Response(200, new Gson().toJson(body));
    }

    /** The query's fields and, for a form POST, the body's. */
    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> out = new HashMap<>();
        URI uri = exchange.getRequestURI();
        parse(uri.getRawQuery(), out);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            try (InputStream in = exchange.getRequestBody()) {
                parse(new String(in.readAllBytes(), StandardCharsets.UTF_8), out);
            }
        } else if (type != null && type.startsWith("multipart/form-data") && type.contains("boundary=")) {
            try (InputStream in = exchange.getRequestBody()) {
                parseMultipart(new String(in.readAllBytes(), StandardCharsets.UTF_8),
                        type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), out);
            }
        }
        return out;
    }

    /** The text fields of a multipart form (files are skipped). */
    private static void parseMultipart(String body, String boundary, Map<String, String> out) {
        for (String part : body.split("--" + boundary)) {
            int headersEnd = part.indexOf("\r\n\r\n");
            if (headersEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headersEnd);
            int name = headers.indexOf("name=\"");
            if (name < 0 || headers.contains("filename=")) {
                continue;
            }
            String field = headers.substring(name + 6, headers.indexOf('"', name + 6));
            String value = part.substring(headersEnd + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            out.put(field, value);
        }
    }

    private static void parse(String encoded, Map<String, String> out) throws IOException {
        if (encoded == null) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                out.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    /** A JSON body as one line, put back for the case to read; null for other bodies. */
    private static String json(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type == null || !type.startsWith("application/json")) {
            return null;
        }
        byte[] raw;
        try (InputStream in = exchange.getRequestBody()) {
            raw = in.readAllBytes();
        }
        exchange.setStreams(new java.io.ByteArrayInputStream(raw), null);
        if (raw.length == 0) {
            return null;
        }
        String text = new String(raw, StandardCharsets.UTF_8);
        try {
            return JsonParser.parseString(text).toString();
        } catch (RuntimeException e) {
            return text;
        }
    }

    /** The request's JSON body. */
    private static JsonObject body(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private JsonObject load(String name) throws IOException {
        File f = new File(dataDir, name);
        if (!f.isFile()) {
            return new JsonObject();
        }
        return JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private void save(String name, JsonObject value) throws IOException {
        Files.write(new File(dataDir, name).toPath(), new Gson().toJson(value).getBytes(StandardCharsets.UTF_8));
    }

    /** Copies the seed documents that the data folder lacks. */
    private void seed() throws IOException {
        dataDir.mkdirs();
        for (String seed : SEEDS) {
            File target = new File(dataDir, seed);
            if (target.isFile()) {
                continue;
            }
            target.getParentFile().mkdirs();
            try (InputStream in = LocalBackend.class.getResourceAsStream("/backend/data/" + seed)) {
                if (in != null) {
                    Files.copy(in, target.toPath());
                }
            }
        }
    }
}
