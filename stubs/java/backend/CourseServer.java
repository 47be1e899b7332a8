/*
 * Stand-in for the app's backend (the HTTP API under Urls.BaseUrl): a loopback server that answers
 * course details and tasks from backend/courses.json, keeps study records in memory and serves the
 * files of a folder (with Range) for the APK update download.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CourseServer {
    private static final String BASE = "/api/manage-app";
    // Codes the app reads (see com.cloud.zhikao.http.Constants and bean/*EnumConst)
    private static final int SUCCESS = 1, TOKEN_FAILURE = 1001;
    private static final int TASK_LIVE = 1, TASK_VIDEO = 2, PLAYBACK_VIDEO = 2;

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final File filesDir;
    private final Map<String, JsonObject> courses = new HashMap<>();
    private final Map<String, JsonObject> tasks = new HashMap<>();
    // 任务所属课程在前，其后是包含它的套课
    private final Map<String, List<JsonObject>> taskCourses = new HashMap<>();
    private final Map<String, Integer> watchedSeconds = new HashMap<>();
    private int recordId;

    private CourseServer(int port, File filesDir) throws IOException {
        this.filesDir = filesDir;
        JsonObject data;
        try (Reader r = new InputStreamReader(CourseServer.class.getResourceAsStream("/backend/courses.json"), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(r).getAsJsonObject();
        }
        for (JsonElement course : data.getAsJsonArray("courses")) {
            index(course.getAsJsonObject(), data.getAsJsonObject("company"), new ArrayList<>());
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    public static CourseServer start(int port, File filesDir) throws IOException {
        return new CourseServer(port, filesDir);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + getPort() + BASE;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void index(JsonObject course, JsonObject company, List<JsonObject> bundles) {
        List<JsonObject> owners = new ArrayList<>(bundles);
        owners.add(0, course);
        courses.put(course.get("courseId").getAsString(), course);
        course.add("company", company);
        course.addProperty("studyProgress", 0);
        for (JsonObject section : list(course, "sectionList")) {
            for (JsonObject task : list(section, "taskList")) {
                task.add("courseId", course.get("courseId"));
                task.add("courseName", course.get("courseName"));
                tasks.put(task.get("courseCatalogTaskId").getAsString(), task);
                taskCourses.put(task.get("courseCatalogTaskId").getAsString(), owners);
            }
        }
        for (JsonObject sub : list(course, "relationCourseList")) {
            index(sub, company, owners);
        }
    }

    private static List<JsonObject> list(JsonObject parent, String name) {
        List<JsonObject> list = new ArrayList<>();
        if (parent.has(name)) {
            for (JsonElement e : parent.getAsJsonArray(name)) list.add(e.getAsJsonObject());
        }
        return list;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (!path.startsWith(BASE + "/")) {
            sendFile(ex, path);
            return;
        }
        String token = ex.getRequestHeaders().getFirst("x-access-token");
        String answer = token == null || token.isEmpty()
                ? result(TOKEN_FAILURE, "登录已过期，请重新登录", null)
                : api(path.substring(BASE.length()), ex);
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized String api(String path, HttpExchange ex) throws IOException {
        if (path.startsWith("/app/course/detail/")) {
            JsonObject course = courses.get(path.substring("/app/course/detail/".length()));
            return course == null ? result(500, "课程不存在", null) : result(SUCCESS, "成功", course);
        }
        if (path.equals("/app/course/task/detail/query")) {
            JsonObject task = tasks.get(params(ex).get("courseCatalogTaskId").getAsString());
            return task == null ? result(500, "课程任务不存在", null) : result(SUCCESS, "成功", task);
        }
        if (path.equals("/app/user/study/record/add")) {
            JsonObject params = params(ex);
            return addRecord(params.get("taskId").getAsString(), params.get("duration").getAsInt(), params.get("playedPosition").getAsInt());
        }
        return result(404, "接口不存在", null);
    }

    private static JsonObject params(HttpExchange ex) {
        return JsonParser.parseReader(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /**
     * seconds: 本次观看秒数; position: 播放位置（秒）. 进度 = 累计观看秒数 / 资源时长.
     */
    private String addRecord(String taskId, int seconds, int position) {
        JsonObject task = tasks.get(taskId);
        if (task == null) return result(500, "课程任务不存在", null);
        JsonObject resource = resource(task);
        JsonElement duration = resource.has("duration") ? resource.get("duration") : resource.get("liveDuration");
        int watched = watchedSeconds.merge(taskId, seconds, Integer::sum);

        JsonObject record = new JsonObject();
        record.addProperty("id", ++recordId);
        record.add("courseId", task.get("courseId"));
        record.add("courseCatalogTaskId", task.get("courseCatalogTaskId"));
        record.add("taskName", task.get("taskName"));
        record.add("taskType", task.get("taskType"));
        record.addProperty("updateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        record.addProperty("playedPosition", position);
        record.addProperty("studyProgress", (int) Math.min(100, watched * 100.0 / duration.getAsLong()));
        resource.add("studyRecordLast", record);
        for (JsonObject course : taskCourses.get(taskId)) {
            course.add("studyRecordLast", record);
            course.addProperty("studyProgress", progress(course));
        }
        return result(SUCCESS, "成功", record);
    }

    private static JsonObject resource(JsonObject task) {
        return task.has("catalogTaskResourceFile") ? task.getAsJsonObject("catalogTaskResourceFile") : task.getAsJsonObject("catalogTaskLive");
    }

    /**
     * 课程进度: 其（及子课程）视频课节进度的平均值; 视频课节即 App 提交学习时长的课节: 视频任务和录播回放的直播任务.
     */
    private static int progress(JsonObject course) {
        List<JsonObject> videos = new ArrayList<>();
        collectVideoTasks(course, videos);
        int sum = 0;
        for (JsonObject task : videos) {
            JsonObject record = resource(task).getAsJsonObject("studyRecordLast");
            if (record != null) sum += record.get("studyProgress").getAsInt();
        }
        return videos.isEmpty() ? 0 : sum / videos.size();
    }

    private static void collectVideoTasks(JsonObject course, List<JsonObject> out) {
        for (JsonObject section : list(course, "sectionList")) {
            for (JsonObject task : list(section, "taskList")) {
                int type = task.get("taskType").getAsInt();
                JsonObject live = task.getAsJsonObject("catalogTaskLive");
                if (type == TASK_VIDEO || type == TASK_LIVE && live != null && live.has("playbackType")
                        && live.get("playbackType").getAsInt() == PLAYBACK_VIDEO) {
                    out.add(task);
                }
            }
        }
        for (JsonObject sub : list(course, "relationCourseList")) collectVideoTasks(sub, out);
    }

    private static String result(int code, String msg, JsonObject data) {
        JsonObject result = new JsonObject();
        result.addProperty("code", code);
        result.addProperty("msg", msg);
        result.add("data", data);
        return result.toString();
    }

    /**
     * 文件下载, 支持 Range: bytes=N- 断点续传.
     */
    private void sendFile(HttpExchange ex, String path) throws IOException {
        File file = new File(filesDir, path);
        if (!file.isFile()) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        long length = file.length(), start = 0;
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null) {
            start = Long.parseLong(range.substring("bytes=".length(), range.indexOf('-')));
            if (start >= length) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + length);
                ex.sendResponseHeaders(416, -1);
                ex.close();
                return;
            }
            ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + (length - 1) + "/" + length);
        }
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        ex.sendResponseHeaders(range != null ? 206 : 200, length - start);
        try (InputStream in = new FileInputStream(file); OutputStream out = ex.getResponseBody()) {
            in.skipNBytes(start);
            in.transferTo(out);
        }
    }

    public static void main(String[] args) throws IOException {
        CourseServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0,
                new File(args.length > 1 ? args[1] : "."));
        System.out.println(server.baseUrl());
    }
}
