/*
 * Stand-in for the app's server, on this machine: one user, the seven days of the sign cycle and
 * the sign tasks. Each answer is computed from that state and the request: a sign moves the day
 * counters once a day, a reached task can be claimed once, watched videos count toward the video
 * tasks, and a wrong or repeated request gets a failure result. instance() starts it once and
 * points the app's qyad.api.url setting at it.
 */
package stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StubServer {

    static class Day {
        int id;
        int type;
        int is_ecpm;
        String right_icon;
        String act_min_amount;
        transient int amount;
    }

    static class Task {
        int id;
        String name;
        String desc;
        int num;
        int vtimes;
        int state;
        int is_view_video;
        int video_num;
        int total_video_num;
        transient int rewardType;
        transient int reward;
        transient boolean claimed;
    }

    private static StubServer instance;

    private final Gson gson = new Gson();

    public final List<Day> days = new ArrayList<>();

    public final List<Task> tasks = new ArrayList<>();

    /** Used ad tokens and reported fast-app ids: each is taken once. */
    public final Set<String> tokens = new HashSet<>();
    public final List<Integer> fastApps = new ArrayList<>();

    public boolean loggedIn;
    public int signDays;
    public int sevenSignDays;
    public LocalDate lastSign;
    public int videos;

    public static synchronized StubServer instance() throws IOException {
        if (instance == null) {
            instance = new StubServer();
            HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
            server.createContext("/", instance::handle);
            server.start();
            System.setProperty("qyad.api.url", "http://localhost:" + server.getAddress().getPort() + "/");
        }
        instance.reset();
        return instance;
    }

    /** The first state: a user with one day signed yesterday, no video watched. */
    public synchronized void reset() {
        loggedIn = true;
        signDays = 1;
        sevenSignDays = 1;
        lastSign = LocalDate.now().minusDays(1);
        videos = 0;
        tokens.clear();
        fastApps.clear();
        days.clear();
        for (int i = 1; i <= 7; i++) {
            Day day = new Day();
            day.id = 100 + i;
            day.type = i % 3 == 0 ? 3 : 1;
            day.is_ecpm = i == 5 ? 1 : 0;
            day.amount = day.type == 3 ? i : 100 * i;
            day.act_min_amount = String.valueOf(day.amount);
            day.right_icon = i == 7 ? "大奖" : i == 3 ? "提现券" : "";
            days.add(day);
        }
        tasks.clear();
        addTask(1, "签到2天", "签到2天领200金币", 2, 0, 1, 200);
        addTask(2, "签到3天", "签到3天拆视频红包", 3, 2, 3, 2);
        addTask(3, "签到7天", "签到7天领10提现券", 7, 0, 3, 10);
    }

    private void addTask(int id, String name, String desc, int num, int videoNum, int rewardType, int reward) {
        Task task = new Task();
        task.id = id;
        task.name = name;
        task.desc = desc;
        task.num = num;
        task.is_view_video = videoNum > 0 ? 1 : 0;
        task.video_num = videoNum;
        task.rewardType = rewardType;
        task.reward = reward;
        tasks.add(task);
    }

    private boolean signedToday() {
        return LocalDate.now().equals(lastSign);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        JsonObject request = gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
        String path = exchange.getRequestURI().getPath();
        Map<String, Object> answer = new HashMap<>();
        String failure = !loggedIn ? "未登录" : request == null ? "请求无效" : null;
        if (failure == null) {
            try {
                answer.put("data", answer(path, request));
            } catch (IllegalArgumentException e) {
                failure = e.getMessage();
            } catch (RuntimeException e) {
                failure = "请求无效";
            }
        }
        answer.put("code", failure == null ? 200 : 400);
        answer.put("msg", failure == null ? "ok" : failure);
        byte[] body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Object answer(String path, JsonObject request) {
        switch (path) {
            case "/sign/data":
                return signData();
            case "/sign/success":
                token(request);
                return sign(request.get("id").getAsInt());
            case "/task/scene":
                require(request.get("scene").getAsInt() == 21, "场景无效");
                token(request);
                videos++;
                return null;
            case "/ad/award":
                require(request.get("scene").getAsInt() == 43, "场景无效");
                token(request);
                videos++;
                return Map.of("gold", 50, "txq_num", 1);
            case "/sign/redpacket":
                return claim(request.get("index").getAsInt());
            case "/fastapp/create":
                int id = request.get("id").getAsInt();
                require(!fastApps.contains(id), "已上报");
                fastApps.add(id);
                return new JsonObject();
            default:
                throw new IllegalArgumentException("接口不存在");
        }
    }

    private static void require(boolean condition, String failure) {
        if (!condition) {
            throw new IllegalArgumentException(failure);
        }
    }

    /** The request's ad token must be new. */
    private void token(JsonObject request) {
        String token = request.has("gtoken") ? request.get("gtoken").getAsString() : "";
        require(!token.isEmpty() && tokens.add(token), "广告凭证无效");
    }

    /** A finished cycle starts again on the next day. */
    private int cycleDays() {
        return sevenSignDays == 7 && !signedToday() ? 0 : sevenSignDays;
    }

    private Map<String, Object> signData() {
        for (Task task : tasks) {
            task.vtimes = signDays;
            task.total_video_num = videos;
            task.state = task.claimed ? 2 : signDays >= task.num ? 1 : 0;
        }
        Map<String, Object> user = Map.of("isSignToday", signedToday() ? 1 : 0, "isSignDays", signDays,
                "sevenSignDays", cycleDays());
        return Map.of("sign", Map.of("user", user, "info", days), "task_list", tasks);
    }

    private Map<String, Object> sign(int id) {
        require(!signedToday(), "今日已签到");
        Day day = days.get(cycleDays());
        require(day.id == id, "签到日无效");
        sevenSignDays = cycleDays() + 1;
        signDays++;
        lastSign = LocalDate.now();
        return Map.of("type", day.type == 3 ? 3 : 1, "amount", day.amount);
    }

    private Map<String, Object> claim(int id) {
        for (Task task : tasks) {
            if (task.id == id) {
                require(!task.claimed && signDays >= task.num, "任务未完成");
                require(videos >= task.video_num, "视频次数不足");
                task.claimed = true;
                return Map.of("type", task.rewardType, "amount", task.reward);
            }
        }
        throw new IllegalArgumentException("任务不存在");
    }
}
