/*
 * STAND-IN, not the company's backend. The app's vehicle-scheduling server cannot be had here, so
 * this small working replacement serves every route the app calls, under /pyp/purview/ on
 * loopback (the manifest's BASE_URL is http://127.0.0.1:25400/pyp/purview/), written from the
 * app's own callers (api/SchedulingApi, communication/result/*). It runs on the JDK's
 * com.sun.net.httpserver with Gson: users log in and get a token ("Authorization: JWT <token>"),
 * applications go through audit, dispatch, return and rating, and every answer is computed from
 * in-memory records seeded from seed.json beside this file. It also serves the vehicle-monitor
 * login and a plain page behind it under /vn-wl-mobile/.
 *
 * Start alone (from /work/main): java -cp <classes:gson> com.zenvotec.vehicle.scheduling.stub.server.StandInServer [port]
 * In tests: StandInServer server = StandInServer.start(25400); ... server.stop();
 */
package com.zenvotec.vehicle.scheduling.stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class StandInServer implements HttpHandler {
    public static final int DEFAULT_PORT = 25400;
    static final String BASE_PATH = "/pyp/purview/";
    static final String MONITOR_PATH = "/vn-wl-mobile/";
    static final String SEED_FILE = "stubs/com/zenvotec/vehicle/scheduling/stub/server/seed.json";
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    // merge ids start far above application ids, so a merge id sent where an application id belongs matches none
    static final int MERGE_ID_BASE = 900001;
    static final Set<Integer> IN_USE = new LinkedHashSet<Integer>(Arrays.asList(3, 5, 6, 10));
    static final Set<Integer> OPEN = new LinkedHashSet<Integer>(Arrays.asList(1, 2, 3, 5, 6, 8, 10));
    static final Set<Integer> FINAL = new LinkedHashSet<Integer>(Arrays.asList(4, 7, 9, 11));
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private HttpServer http;
    private JsonObject seed;
    private List<JsonObject> users, roles, flows, carOrgs, orgs, carTypes, cars, drivers, phrases;
    private final List<JsonObject> apps = new ArrayList<JsonObject>();
    private final List<JsonObject> audits = new ArrayList<JsonObject>();
    private final List<JsonObject> merges = new ArrayList<JsonObject>();
    private final List<JsonObject> checks = new ArrayList<JsonObject>();
    private final List<JsonObject> ratings = new ArrayList<JsonObject>();
    private final List<JsonObject> messages = new ArrayList<JsonObject>();
    private final Map<String, JsonObject> tokens = new HashMap<String, JsonObject>();
    private final Map<String, JsonObject> sessions = new HashMap<String, JsonObject>();
    private final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
    private String lastUploadPath;
    private int nextAppId = 1001, nextAuditId = 5001, nextMergeId = MERGE_ID_BASE, nextId = 1;

    public static StandInServer start(int port) throws IOException {
        StandInServer server = new StandInServer();
        server.load(readSeed());
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.http.createContext("/", server);
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        StandInServer server = start(port);
        System.out.println("Stand-in server listening on " + server.baseUrl());
    }

    /** e.g. http://127.0.0.1:25400/pyp/purview/ (the port actually bound). */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + BASE_PATH;
    }

    // ---- what a test may look at ------------------------------------------------------------

    /** Copies of the applications, each with its audit steps under "audits". */
    public synchronized List<JsonObject> applications() {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject app : apps) {
            list.add(detail(app));
        }
        return list;
    }

    public synchronized List<JsonObject> ratings() {
        return copies(ratings);
    }

    public synchronized List<JsonObject> messages() {
        return copies(messages);
    }

    public synchronized List<JsonObject> threeChecks() {
        return copies(checks);
    }

    public synchronized String lastUploadPath() {
        return lastUploadPath;
    }

    public synchronized byte[] lastUpload() {
        return lastUploadPath == null ? null : uploads.get(lastUploadPath);
    }

    // ---- transport --------------------------------------------------------------------------

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        try {
            byte[] body = readAll(ex.getRequestBody());
            String path = ex.getRequestURI().getPath();
            Map<String, String> p = new HashMap<String, String>();
            decodeForm(ex.getRequestURI().getRawQuery(), p);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                decodeForm(new String(body, StandardCharsets.UTF_8), p);
            }
            if (path.startsWith(MONITOR_PATH)) {
                monitor(ex, path.substring(MONITOR_PATH.length()), p);
                return;
            }
            if (!path.startsWith(BASE_PATH)) {
                reply(ex, 404, fail("no such path: " + path));
                return;
            }
            String route = path.substring(BASE_PATH.length());
            if (route.equals("user/login")) {
                reply(ex, 200, login(p));
                return;
            }
            JsonObject user = userOf(ex);
            if (user == null) {
                reply(ex, 200, fail("未登录"));
                return;
            }
            reply(ex, 200, route(route, user, p, type, body));
        } catch (Exception e) {
            e.printStackTrace();
            reply(ex, 500, fail("server error: " + e));
        }
    }

    private JsonObject route(String route, JsonObject user, Map<String, String> p, String type, byte[] body) {
        switch (route) {
            case "user/modify_pwd": return modifyPwd(user, p);
            case "harbour/user_info": return userInfo(user);
            case "harbour/user_task_stastics": return taskStatistics(user);
            case "harbour/audit_flow": return auditFlow(p);
            case "harbour/org_cost": return orgCost(p);
            case "harbour/car_model_list": return carModelList(p);
            case "harbour/car_available_list": return idleCars(p);
            case "harbour/driver_available_list": return idleDrivers(p);
            case "harbour/car_apply": return carApply(user, p);
            case "harbour/car_apply_list": return carApplyList(user, p);
            case "harbour/car_apply_detail": return carApplyDetail(p);
            case "harbour/car_apply_chng": return carApplyChng(user, p);
            case "harbour/car_apply_undo": return carApplyUndo(user, p);
            case "harbour/car_check_list": return auditList(user, p);
            case "harbour/car_apply_check": return auditCheck(user, p);
            case "harbour/safe_speak_get": return safeSpeak(p);
            case "harbour/car_send": return carSend(user, p);
            case "harbour/confirm_return_car": return returnCar(user, p);
            case "harbour/driver_evaluate_add": return rateDriver(user, p);
            case "harbour/drive_car_apply": return driverOrders(user, p);
            case "harbour/getJpushMessage.json": return pushMessages(user, p);
            case "harbour/car_merge_list": return mergeList(user, p);
            case "harbour/car_apply_merge": return mergeApply(user, p);
            case "harbour/merge_apply_cancel": return mergeCancel(user, byId(merges, num(p.get("merge_id"))));
            case "harbour/pic_file_upload": return upload(type, body);
            case "harbour/vehicle_three_check_add": return threeCheck(user, p);
            default: return fail("接口不存在: " + route);
        }
    }

    private void reply(HttpExchange ex, int code, JsonObject json) throws IOException {
        send(ex, code, "application/json; charset=utf-8", GSON.toJson(json));
    }

    private static void send(HttpExchange ex, int code, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static void decodeForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (Exception e) {
                into.put(key, value); // a pair that is not validly encoded is kept as sent
            }
        }
    }

    private JsonObject userOf(HttpExchange ex) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("JWT ")) {
            return null;
        }
        return tokens.get(auth.substring(4).trim());
    }

    // ---- seed -------------------------------------------------------------------------------

    private static JsonObject readSeed() throws IOException {
        File file = new File(SEED_FILE);
        InputStream in = file.isFile() ? new FileInputStream(file) : StandInServer.class.getResourceAsStream("seed.json");
        if (in == null) {
            throw new FileNotFoundException(SEED_FILE + " (start from the project root)");
        }
        try {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } finally {
            in.close();
        }
    }

    private void load(JsonObject seed) {
        this.seed = seed;
        users = list(seed, "users");
        roles = list(seed, "audit_roles");
        flows = list(seed, "flows");
        carOrgs = list(seed, "car_orgs");
        orgs = list(seed, "orgs");
        carTypes = list(seed, "car_types");
        cars = list(seed, "cars");
        drivers = list(seed, "drivers");
        phrases = list(seed, "safe_speak");
    }

    // ---- account ----------------------------------------------------------------------------

    private JsonObject login(Map<String, String> p) {
        String name = p.get("loginName");
        JsonObject user = userByLogin(name, p.get("password"));
        if (user == null) {
            return fail("用户名或密码错误");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        JsonObject r = ok();
        r.addProperty("username", name);
        r.addProperty("token", token);
        return r;
    }

    private JsonObject userByLogin(String name, String password) {
        for (JsonObject u : users) {
            if (s(u, "login_name").equals(name) && s(u, "password").equals(password)) {
                return u;
            }
        }
        return null;
    }

    private JsonObject modifyPwd(JsonObject user, Map<String, String> p) {
        if (!s(user, "password").equals(p.get("old_password"))) {
            return fail("旧密码不正确");
        }
        if (empty(p.get("new_password"))) {
            return fail("新密码为空");
        }
        user.addProperty("password", p.get("new_password"));
        return ok();
    }

    private JsonObject userInfo(JsonObject user) {
        JsonObject d = new JsonObject();
        d.addProperty("user_id", i(user, "id"));
        d.addProperty("user_name", s(user, "name"));
        d.addProperty("real_user_name", s(user, "name"));
        d.addProperty("mobile", s(user, "mobile"));
        d.addProperty("user_orgid", s(user, "org_id"));
        d.addProperty("user_org_name", s(orgOf(user), "name"));
        d.addProperty("is_admin", i(user, "is_admin"));
        d.addProperty("need_car", i(user, "need_car"));
        d.addProperty("send_auth", hasRole(user, "send") ? 1 : 0);
        d.addProperty("return_auth", i(user, "return_auth"));
        JsonArray carOrgList = new JsonArray();
        for (JsonObject o : carOrgs) {
            JsonObject c = new JsonObject();
            c.addProperty("id", i(o, "id"));
            c.addProperty("id_str", s(o, "id"));
            c.addProperty("name", s(o, "name"));
            carOrgList.add(c);
        }
        d.add("car_orgs", carOrgList);
        JsonArray applyAudits = new JsonArray();
        JsonArray auditAudits = new JsonArray();
        for (JsonObject flow : flows) {
            JsonObject a = new JsonObject();
            a.addProperty("id", i(flow, "id"));
            a.addProperty("name", s(flow, "name"));
            applyAudits.add(a);
            List<JsonObject> steps = list(flow, "steps");
            for (int k = 0; k < steps.size(); k++) {
                int roleId = i(steps.get(k), "role_id");
                if (auditRoles(user).contains(roleId)) {
                    JsonObject b = new JsonObject();
                    b.addProperty("id", i(flow, "id"));
                    b.addProperty("flow_name", s(flow, "name"));
                    b.addProperty("audit_role_id", roleId);
                    b.addProperty("index", k + 1);
                    b.addProperty("role_name", s(byId(roles, roleId), "name"));
                    auditAudits.add(b);
                }
            }
        }
        d.add("apply_audits", applyAudits);
        d.add("audit_audits", auditAudits);
        JsonObject r = ok();
        r.add("data", d);
        return r;
    }

    // ---- home menu --------------------------------------------------------------------------

    private JsonObject taskStatistics(JsonObject user) {
        JsonArray data = new JsonArray();
        for (JsonElement role : user.getAsJsonArray("roles")) {
            String type = role.getAsString();
            List<JsonObject> items = new ArrayList<JsonObject>();
            if (type.equals("apply")) {
                int n = 0;
                for (JsonObject app : apps) {
                    if (i(app, "uid") == i(user, "id") && OPEN.contains(i(app, "status"))) {
                        n++;
                    }
                }
                items.add(menuItem(type, "用车申请", n, 0));
            } else if (type.equals("audit")) {
                for (int roleId : auditRoles(user)) {
                    int n = 0;
                    for (JsonObject a : audits) {
                        if (i(a, "role_id") == roleId && actionable(a)) {
                            n++;
                        }
                    }
                    items.add(menuItem(type, s(byId(roles, roleId), "name") + "审批", n, roleId));
                }
            } else if (type.equals("send")) {
                items.add(menuItem(type, "车队派车", countStatus(8), 0));
            } else if (type.equals("driver")) {
                int n = 0;
                for (JsonObject app : apps) {
                    if (s(app, "apply_driver_mobile").equals(s(user, "mobile")) && i(app, "status") == 3) {
                        n++;
                    }
                }
                items.add(menuItem(type, "派车单", n, 0));
            } else if (type.equals("monitor")) {
                JsonObject item = menuItem(type, "车辆监控", 0, 0);
                String host = "http://127.0.0.1:" + http.getAddress().getPort() + MONITOR_PATH;
                item.addProperty("carlist_url", host + "login");
                item.addProperty("carlist_host_url", host);
                item.addProperty("video_url", "");
                items.add(item);
            } else if (type.equals("navigation")) {
                items.add(menuItem(type, "导航", 0, 0));
            } else if (type.equals("over_data")) {
                JsonArray groups = overData();
                int n = 0;
                for (JsonElement g : groups) {
                    n += g.getAsJsonObject().getAsJsonArray("data").size();
                }
                JsonObject item = menuItem(type, "到期提醒", n, 0);
                item.add("over_data", groups);
                items.add(item);
            } else if (type.equals("merge")) {
                items.add(menuItem(type, "合并拼车", mergeRows(user, 1, new HashMap<String, String>()).size(), 0));
            }
            JsonObject task = new JsonObject();
            task.addProperty("type", type);
            task.addProperty("length", items.size());
            task.add("data", toArray(items));
            data.add(task);
        }
        JsonObject r = ok();
        r.add("roles", user.getAsJsonArray("roles").deepCopy());
        r.add("data", data);
        return r;
    }

    private static JsonObject menuItem(String type, String name, int counts, int roleId) {
        JsonObject item = new JsonObject();
        item.addProperty("type", type);
        item.addProperty("name", name);
        item.addProperty("counts", counts);
        item.addProperty("flow_role_id", roleId);
        item.add("over_data", new JsonArray());
        return item;
    }

    /** Cars and drivers whose dates fall before today plus the seed's notice_days. */
    private JsonArray overData() {
        LocalDate limit = LocalDate.now().plusDays(i(seed, "notice_days"));
        String[][] groups = {{"maintenance_date_vehicles", "maintenance_date"}, {"year_check_time_vehicles", "year_check_time"},
                {"insur_expire_time_vehicles", "insur_expire_time"}, {"invalid_date_drivers", "invalid_date"}};
        JsonArray result = new JsonArray();
        for (String[] group : groups) {
            boolean isDriver = group[0].endsWith("drivers");
            JsonArray items = new JsonArray();
            for (JsonObject o : isDriver ? drivers : cars) {
                String date = s(o, group[1]);
                if (date.isEmpty() || LocalDate.parse(date).isAfter(limit)) {
                    continue;
                }
                JsonObject item = new JsonObject();
                item.addProperty("type", group[0]);
                item.addProperty("time", date);
                item.addProperty("vid", isDriver ? 0 : i(o, "id"));
                item.addProperty("vids", isDriver ? "" : s(o, "id"));
                item.addProperty("lpn", isDriver ? "" : s(o, "lpn"));
                item.addProperty("driver_id", isDriver ? i(o, "id") : 0);
                item.addProperty("driver_name", isDriver ? s(o, "name") : "");
                items.add(item);
            }
            JsonObject g = new JsonObject();
            g.addProperty("type", group[0]);
            g.add("data", items);
            result.add(g);
        }
        return result;
    }

    // ---- flows, budget, idle models / cars / drivers ----------------------------------------

    private JsonObject auditFlow(Map<String, String> p) {
        Set<Integer> orgIds = ints(p.get("car_org_ids"));
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject flow : flows) {
            if (!orgIds.isEmpty() && !orgIds.contains(i(flow, "car_org_id"))) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", i(flow, "id"));
            row.addProperty("name", s(flow, "name"));
            row.addProperty("ct", s(flow, "ct"));
            row.addProperty("desp", s(flow, "desp"));
            row.addProperty("org_id", i(flow, "car_org_id"));
            row.addProperty("org_name", s(byId(carOrgs, i(flow, "car_org_id")), "name"));
            row.addProperty("org_id_str", s(flow, "car_org_id"));
            rows.add(row);
        }
        JsonObject r = ok();
        r.addProperty("id", 0);
        r.addProperty("data_counts", rows.size());
        r.add("data", toArray(rows));
        return r;
    }

    private JsonObject orgCost(Map<String, String> p) {
        JsonObject org = byId(orgs, num(p.get("org_id")));
        if (org == null) {
            return fail("单位不存在");
        }
        long index = org.get("cost_index").getAsLong();
        long used = org.get("cost_used").getAsLong();
        JsonObject d = new JsonObject();
        d.addProperty("cost_index", String.valueOf(index));
        d.addProperty("cost_used", String.valueOf(used));
        d.addProperty("cost_remain", String.valueOf(index - used));
        d.addProperty("cost_rate", index == 0 ? "0" : String.valueOf((double) used / index));
        JsonObject r = ok();
        r.addProperty("total_counts", 1);
        r.add("data", d);
        return r;
    }

    /** The fleets (car orgs) of the given flows, or null for no flow filter. */
    private Set<Integer> fleetsOf(String flowIds) {
        Set<Integer> fleets = new LinkedHashSet<Integer>();
        for (int id : ints(flowIds)) {
            JsonObject flow = byId(flows, id);
            if (flow != null) {
                fleets.add(i(flow, "car_org_id"));
            }
        }
        return fleets.isEmpty() ? null : fleets;
    }

    private JsonObject carModelList(Map<String, String> p) {
        Set<Integer> fleets = fleetsOf(p.get("flow_ids"));
        LocalDateTime from = time(p.get("from_time")), to = time(p.get("to_time"));
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject type : carTypes) {
            int total = 0, idle = 0;
            for (JsonObject car : cars) {
                if (i(car, "vm_id") == i(type, "id") && (fleets == null || fleets.contains(i(car, "car_org_id")))) {
                    total++;
                    if (!busy("apply_vid", i(car, "id"), from, to, 0)) {
                        idle++;
                    }
                }
            }
            if (total > 0) {
                JsonObject row = new JsonObject();
                row.addProperty("id", i(type, "id"));
                row.addProperty("chname", s(type, "chname"));
                row.addProperty("v_counts", idle);
                row.addProperty("check_load", i(type, "check_load"));
                row.addProperty("did", "");
                row.addProperty("lpn", "");
                rows.add(row);
            }
        }
        return page(rows, p);
    }

    private JsonObject idleCars(Map<String, String> p) {
        Set<Integer> fleets = fleetsOf(p.get("flow_ids"));
        Set<Integer> models = ints(p.get("vm_ids"));
        models.remove(0);
        LocalDateTime from = time(p.get("from_time")), to = time(p.get("to_time"));
        int driverId = num(p.get("driver_id"));
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject car : cars) {
            if ((fleets != null && !fleets.contains(i(car, "car_org_id")))
                    || (!models.isEmpty() && !models.contains(i(car, "vm_id")))
                    || i(car, "check_load") < num(p.get("check_load"))
                    || busy("apply_vid", i(car, "id"), from, to, 0)) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", i(car, "id"));
            row.addProperty("chname", s(car, "chname"));
            row.addProperty("lpn", s(car, "lpn"));
            row.addProperty("bind_flag", driverId != 0 && i(car, "did") == driverId ? 1 : 0);
            row.addProperty("did", i(car, "did") > 0 ? s(car, "did") : "");
            row.addProperty("check_load", i(car, "check_load"));
            rows.add(row);
        }
        return page(rows, p);
    }

    private JsonObject idleDrivers(Map<String, String> p) {
        Set<Integer> fleets = fleetsOf(p.get("flow_ids"));
        LocalDateTime from = time(p.get("from_time")), to = time(p.get("to_time"));
        int vid = num(p.get("vid"));
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject driver : drivers) {
            if ((fleets != null && !fleets.contains(i(driver, "car_org_id")))
                    || busy("apply_driver_id", i(driver, "id"), from, to, 0)) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", i(driver, "id"));
            row.addProperty("name", s(driver, "name"));
            row.addProperty("mobile", s(driver, "mobile"));
            row.addProperty("bind_flag", vid != 0 && i(driver, "vid") == vid ? 1 : 0);
            row.addProperty("vid", i(driver, "vid") > 0 ? s(driver, "vid") : "");
            rows.add(row);
        }
        return page(rows, p);
    }

    /** Whether a car (apply_vid) or driver (apply_driver_id) is out on an application overlapping the window. */
    private boolean busy(String key, int id, LocalDateTime from, LocalDateTime to, int exceptApp) {
        if (from == null || to == null) {
            return false;
        }
        for (JsonObject app : apps) {
            if (i(app, "id") != exceptApp && IN_USE.contains(i(app, "status")) && i(app, key) == id
                    && time(s(app, "start_time")).isBefore(to) && from.isBefore(time(s(app, "end_time")))) {
                return true;
            }
        }
        return false;
    }

    // ---- applications -----------------------------------------------------------------------

    private JsonObject carApply(JsonObject user, Map<String, String> p) {
        JsonObject app = new JsonObject();
        String error = fill(app, p);
        if (error != null) {
            return fail(error);
        }
        app.addProperty("id", nextAppId++);
        app.addProperty("uid", i(user, "id"));
        app.addProperty("user_name", s(user, "name"));
        app.addProperty("mobile", s(user, "mobile"));
        app.addProperty("org_name", s(orgOf(user), "name"));
        app.addProperty("apply_time", now());
        app.addProperty("car_nums", 1);
        app.addProperty("backup", "");
        app.addProperty("is_merge", 0);
        app.addProperty("sender_talk", "");
        app.addProperty("send_decline_reason", "");
        apps.add(app);
        startAudit(app);
        return ok();
    }

    /** Writes the applicant's editable fields into app; returns an error text or null. */
    private String fill(JsonObject app, Map<String, String> p) {
        JsonObject flow = byId(flows, num(p.get("flow_id")));
        JsonObject type = byId(carTypes, num(p.get("vm_id")));
        LocalDateTime start = time(p.get("start_time")), end = time(p.get("end_time"));
        JsonObject car = byId(cars, num(p.get("apply_vid")));
        JsonObject driver = byId(drivers, num(p.get("apply_driver_id")));
        if (flow == null) {
            return "请选择用车类型";
        }
        if (type == null) {
            return "请选择车型";
        }
        if (start == null || end == null || !end.isAfter(start)) {
            return "用车时间不正确";
        }
        if (num(p.get("passenger_nums")) <= 0) {
            return "乘车人数不正确";
        }
        if (empty(p.get("departure")) || empty(p.get("destination")) || empty(p.get("reason"))) {
            return "出发地、目的地和用车理由不能为空";
        }
        if ((num(p.get("apply_vid")) > 0 && car == null) || (num(p.get("apply_driver_id")) > 0 && driver == null)) {
            return "所选车辆或司机不存在";
        }
        app.addProperty("flow_id", i(flow, "id"));
        app.addProperty("flow_name", s(flow, "name"));
        app.addProperty("vm_id", i(type, "id"));
        app.addProperty("vm_name", s(type, "chname"));
        app.addProperty("start_time", start.format(TIME));
        app.addProperty("end_time", end.format(TIME));
        app.addProperty("passenger_nums", num(p.get("passenger_nums")));
        app.addProperty("car_use_mode", num(p.get("car_use_mode")));
        for (String key : new String[]{"departure", "destination", "middle", "reason", "carry_name", "carry_mobile"}) {
            app.addProperty(key, p.containsKey(key) ? p.get(key) : "");
        }
        app.addProperty("apply_vid", car == null ? 0 : i(car, "id"));
        app.addProperty("apply_lpn", car == null ? "" : s(car, "lpn"));
        app.addProperty("apply_driver_id", driver == null ? 0 : i(driver, "id"));
        app.addProperty("apply_driver_name", driver == null ? "" : s(driver, "name"));
        app.addProperty("apply_driver_mobile", driver == null ? "" : s(driver, "mobile"));
        return null;
    }

    /** (Re)builds the audit steps of the application's flow and sends it to its first step. */
    private void startAudit(JsonObject app) {
        for (int k = audits.size() - 1; k >= 0; k--) {
            if (i(audits.get(k), "apply_id") == i(app, "id")) {
                audits.remove(k);
            }
        }
        List<JsonObject> steps = list(byId(flows, i(app, "flow_id")), "steps");
        for (int k = 0; k < steps.size(); k++) {
            JsonObject step = steps.get(k);
            List<JsonObject> approvers = approvers(i(step, "role_id"));
            JsonObject approver = approvers.isEmpty() ? new JsonObject() : approvers.get(0);
            JsonObject a = new JsonObject();
            a.addProperty("id", nextAuditId++);
            a.addProperty("apply_id", i(app, "id"));
            a.addProperty("flow_id", i(app, "flow_id"));
            a.addProperty("role_id", i(step, "role_id"));
            a.addProperty("role_name", s(byId(roles, i(step, "role_id")), "name"));
            a.addProperty("uid", i(approver, "id"));
            a.addProperty("audit_name", s(approver, "name"));
            a.addProperty("audit_mobile", s(approver, "mobile"));
            a.addProperty("index", k + 1);
            a.addProperty("module_id", i(step, "module_id"));
            a.addProperty("is_check_man", i(step, "is_check_man"));
            a.addProperty("agree", -1);
            a.addProperty("agree_display", "待审批");
            for (String key : new String[]{"decline", "check_time", "verify_name", "verify_time", "verify_desc", "safe_talk", "safe_talk_content"}) {
                a.addProperty(key, "");
            }
            a.addProperty("has_verify", 0);
            audits.add(a);
        }
        if (steps.isEmpty()) {
            toDispatch(app);
        } else {
            setStatus(app, 1);
            for (JsonObject u : approvers(i(steps.get(0), "role_id"))) {
                notify(s(u, "mobile"), 0, app, "新的用车申请待审批");
            }
        }
    }

    private void toDispatch(JsonObject app) {
        setStatus(app, 8);
        for (JsonObject u : users) {
            if (hasRole(u, "send")) {
                notify(s(u, "mobile"), 3, app, "新的用车申请待派车");
            }
        }
    }

    private JsonObject carApplyList(JsonObject user, Map<String, String> p) {
        boolean dispatcher = "2".equals(p.get("send_type"));
        if (dispatcher && !hasRole(user, "send")) {
            return fail("无派车权限");
        }
        Set<Integer> status = ints(p.get("status"));
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject app : newestFirst(apps)) {
            if ((dispatcher || i(app, "uid") == i(user, "id")) && (status.isEmpty() || status.contains(i(app, "status")))) {
                rows.add(app.deepCopy());
            }
        }
        return page(rows, p);
    }

    private JsonObject carApplyDetail(Map<String, String> p) {
        JsonObject app = byId(apps, num(p.get("id")));
        if (app == null) {
            return fail("申请不存在");
        }
        JsonObject r = ok();
        r.addProperty("id", i(app, "id"));
        r.add("data", detail(app));
        return r;
    }

    private JsonObject detail(JsonObject app) {
        JsonObject d = app.deepCopy();
        List<JsonObject> steps = new ArrayList<JsonObject>();
        for (JsonObject a : audits) {
            if (i(a, "apply_id") == i(app, "id")) {
                steps.add(a.deepCopy());
            }
        }
        Collections.sort(steps, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject x, JsonObject y) {
                return i(x, "index") - i(y, "index");
            }
        });
        d.add("audits", toArray(steps));
        return d;
    }

    private JsonObject carApplyChng(JsonObject user, Map<String, String> p) {
        JsonObject app = byId(apps, num(p.get("apply_id")));
        if (app == null || i(app, "uid") != i(user, "id")) {
            return fail("申请不存在");
        }
        if (i(app, "status") != 1) {
            return fail("申请已在审批中，不能修改");
        }
        int oldFlow = i(app, "flow_id");
        JsonObject edited = app.deepCopy();
        String error = fill(edited, p);
        if (error != null) {
            return fail(error);
        }
        for (Map.Entry<String, JsonElement> e : edited.entrySet()) {
            app.add(e.getKey(), e.getValue());
        }
        if (i(app, "flow_id") != oldFlow) {
            startAudit(app);
        }
        return ok();
    }

    private JsonObject carApplyUndo(JsonObject user, Map<String, String> p) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (int id : ints(p.get("ids"))) {
            JsonObject app = byId(apps, id);
            if (app == null || i(app, "uid") != i(user, "id")) {
                return fail("申请不存在");
            }
            if (i(app, "status") != 1) {
                return fail("当前状态不能取消申请");
            }
            list.add(app);
        }
        if (list.isEmpty()) {
            return fail("申请id为空");
        }
        for (JsonObject app : list) {
            setStatus(app, 11);
        }
        return ok();
    }

    // ---- audit ------------------------------------------------------------------------------

    private JsonObject auditList(JsonObject user, Map<String, String> p) {
        Set<Integer> roleIds = auditRoles(user);
        if (!empty(p.get("role_ids"))) {
            roleIds.retainAll(ints(p.get("role_ids")));
        }
        Set<Integer> agree = ints(p.get("agree"));
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject a : newestFirst(audits)) {
            if (!roleIds.contains(i(a, "role_id")) || (!agree.isEmpty() && !agree.contains(i(a, "agree")))
                    || (i(a, "agree") == -1 && !actionable(a))) {
                continue;
            }
            JsonObject app = byId(apps, i(a, "apply_id"));
            JsonObject row = new JsonObject();
            for (String key : new String[]{"id", "flow_id", "apply_id", "agree", "agree_display", "check_time", "module_id", "is_check_man"}) {
                row.add(key, a.get(key));
            }
            for (String key : new String[]{"apply_time", "org_name", "destination"}) {
                row.add(key, app.get(key));
            }
            rows.add(row);
        }
        return page(rows, p);
    }

    /** A pending step whose earlier steps are all approved, on an application still in audit. */
    private boolean actionable(JsonObject audit) {
        JsonObject app = byId(apps, i(audit, "apply_id"));
        if (i(audit, "agree") != -1 || app == null || (i(app, "status") != 1 && i(app, "status") != 2)) {
            return false;
        }
        for (JsonObject a : audits) {
            if (i(a, "apply_id") == i(app, "id") && i(a, "index") < i(audit, "index") && i(a, "agree") != 1) {
                return false;
            }
        }
        return true;
    }

    private JsonObject auditCheck(JsonObject user, Map<String, String> p) {
        JsonObject a = byId(audits, num(p.get("id")));
        if (a == null || !auditRoles(user).contains(i(a, "role_id"))) {
            return fail("无此审批记录");
        }
        if (!actionable(a)) {
            return fail("该申请当前不可审批");
        }
        JsonObject app = byId(apps, i(a, "apply_id"));
        String agree = p.get("agree");
        if ("1".equals(agree)) {
            String verifyName = value(p, "verify_name"), verifyDesc = value(p, "verify_desc");
            if ((i(a, "module_id") == 3 && (verifyName.isEmpty() || verifyDesc.isEmpty()))
                    || (i(a, "is_check_man") == 1 && verifyDesc.isEmpty())) {
                return fail("请填写验车情况");
            }
            a.addProperty("agree", 1);
            a.addProperty("agree_display", "同意");
            a.addProperty("safe_talk", value(p, "safe_talk"));
            a.addProperty("safe_talk_content", talkText(p.get("safe_talk")));
            if (!verifyName.isEmpty() || !verifyDesc.isEmpty()) {
                a.addProperty("has_verify", 1);
                a.addProperty("verify_name", verifyName);
                a.addProperty("verify_desc", verifyDesc);
                a.addProperty("verify_time", empty(p.get("verify_time")) ? now() : p.get("verify_time"));
            }
        } else if ("0".equals(agree)) {
            if (empty(p.get("decline"))) {
                return fail("请填写驳回理由");
            }
            a.addProperty("agree", 0);
            a.addProperty("agree_display", "驳回");
            a.addProperty("decline", p.get("decline"));
        } else {
            return fail("agree 只能是 0 或 1");
        }
        a.addProperty("uid", i(user, "id"));
        a.addProperty("audit_name", s(user, "name"));
        a.addProperty("audit_mobile", s(user, "mobile"));
        a.addProperty("check_time", now());
        if (i(a, "agree") == 0) {
            setStatus(app, 7);
            notify(s(app, "mobile"), 2, app, "您的用车申请被驳回");
            return ok();
        }
        JsonObject next = null;
        for (JsonObject b : audits) {
            if (i(b, "apply_id") == i(app, "id") && i(b, "index") == i(a, "index") + 1) {
                next = b;
            }
        }
        if (next == null) {
            toDispatch(app);
        } else {
            setStatus(app, 2);
            for (JsonObject u : approvers(i(next, "role_id"))) {
                notify(s(u, "mobile"), 0, app, "新的用车申请待审批");
            }
        }
        return ok();
    }

    private JsonObject safeSpeak(Map<String, String> p) {
        int id = num(p.get("id"));
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject phrase : phrases) {
            if (id <= 0 || i(phrase, "id") == id) {
                JsonObject row = phrase.deepCopy();
                row.addProperty("uid", 0);
                row.addProperty("user_name", "");
                row.addProperty("login_name", "");
                rows.add(row);
            }
        }
        JsonObject r = ok();
        r.addProperty("total_counts", rows.size());
        r.add("data", toArray(rows));
        return r;
    }

    /** The app sends the chosen phrase ids ("1,4") or plain text; ids are turned into their text. */
    private String talkText(String raw) {
        if (empty(raw)) {
            return "";
        }
        List<String> texts = new ArrayList<String>();
        for (String part : raw.split(",")) {
            JsonObject phrase = byId(phrases, num(part));
            if (phrase == null) {
                return raw;
            }
            texts.add(s(phrase, "content"));
        }
        return String.join("；", texts);
    }

    // ---- dispatch, return, rating -----------------------------------------------------------

    private JsonObject carSend(JsonObject user, Map<String, String> p) {
        if (!hasRole(user, "send")) {
            return fail("无派车权限");
        }
        JsonObject app = byId(apps, num(p.get("apply_id")));
        if (app == null) {
            return fail("申请不存在");
        }
        int status = i(app, "status");
        String oldDriverMobile = s(app, "apply_driver_mobile");
        if ("1".equals(p.get("cancel"))) {
            if (!IN_USE.contains(status)) {
                return fail("当前状态不能取消");
            }
            if (empty(p.get("cancel_reson"))) {
                return fail("请填写取消理由");
            }
            app.addProperty("cancel_reason", p.get("cancel_reson"));
            setStatus(app, 11);
            notify(oldDriverMobile, 1, app, "派车单已取消");
            notify(s(app, "mobile"), 2, app, "您的用车已被取消");
        } else if ("1".equals(p.get("argee"))) {
            if (status != 8 && !IN_USE.contains(status)) {
                return fail("当前状态不能派车");
            }
            JsonObject driver = byId(drivers, num(p.get("driver_id")));
            JsonObject car = byId(cars, num(p.get("vid")));
            JsonObject type = byId(carTypes, num(p.get("vm_id")));
            if (driver == null || car == null) {
                return fail("请选择司机和车辆");
            }
            LocalDateTime start = time(s(app, "start_time")), end = time(s(app, "end_time"));
            if (busy("apply_vid", i(car, "id"), start, end, i(app, "id"))
                    || busy("apply_driver_id", i(driver, "id"), start, end, i(app, "id"))) {
                return fail("车辆或司机在该时段已被派出");
            }
            if (type != null) {
                app.addProperty("vm_id", i(type, "id"));
                app.addProperty("vm_name", s(type, "chname"));
            }
            app.addProperty("apply_vid", i(car, "id"));
            app.addProperty("apply_lpn", s(car, "lpn"));
            app.addProperty("apply_driver_id", i(driver, "id"));
            app.addProperty("apply_driver_name", s(driver, "name"));
            app.addProperty("apply_driver_mobile", s(driver, "mobile"));
            app.addProperty("sender_talk", talkText(p.get("safe_talk")));
            app.addProperty("send_time", empty(p.get("send_time")) ? now() : p.get("send_time"));
            setStatus(app, 3);
            if (!oldDriverMobile.equals(s(driver, "mobile"))) {
                notify(oldDriverMobile, 1, app, "派车单已改派");
            }
            notify(s(driver, "mobile"), 1, app, "您有新的出车任务");
            notify(s(app, "mobile"), 2, app, "您的用车申请已派车");
        } else {
            if (status != 8) {
                return fail("当前状态不能驳回");
            }
            if (empty(p.get("send_decline_reason"))) {
                return fail("请填写驳回理由");
            }
            app.addProperty("send_decline_reason", p.get("send_decline_reason"));
            setStatus(app, 9);
            notify(s(app, "mobile"), 2, app, "您的用车申请派车被驳回");
        }
        return ok();
    }

    private JsonObject returnCar(JsonObject user, Map<String, String> p) {
        JsonObject app = byId(apps, num(p.get("apply_id")));
        if (app == null || i(app, "uid") != i(user, "id")) {
            return fail("申请不存在");
        }
        if (i(app, "status") != 3) {
            return fail("当前状态不能还车");
        }
        app.addProperty("return_time", now());
        setStatus(app, 4);
        return ok();
    }

    private JsonObject rateDriver(JsonObject user, Map<String, String> p) {
        JsonObject app = byId(apps, num(p.get("apply_id")));
        JsonObject driver = byId(drivers, num(p.get("driver_id")));
        int star = num(p.get("star"));
        if (app == null || i(app, "uid") != i(user, "id")) {
            return fail("申请不存在");
        }
        if (i(app, "status") != 4) {
            return fail("还车后才能评价");
        }
        if (driver == null || star < 1 || star > 5) {
            return fail("评价信息不正确");
        }
        for (JsonObject r : ratings) {
            if (i(r, "apply_id") == i(app, "id")) {
                return fail("已评价");
            }
        }
        JsonObject rating = new JsonObject();
        rating.addProperty("id", nextId++);
        rating.addProperty("apply_id", i(app, "id"));
        rating.addProperty("driver_id", i(driver, "id"));
        rating.addProperty("driver_name", s(driver, "name"));
        rating.addProperty("star", star);
        rating.addProperty("bak", value(p, "bak"));
        rating.addProperty("uid", i(user, "id"));
        rating.addProperty("ct", now());
        ratings.add(rating);
        return ok();
    }

    private JsonObject driverOrders(JsonObject user, Map<String, String> p) {
        String mobile = empty(p.get("mobile")) ? s(user, "mobile") : p.get("mobile");
        Set<Integer> status = ints(p.get("status"));
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject app : newestFirst(apps)) {
            if (s(app, "apply_driver_mobile").equals(mobile) && (status.isEmpty() || status.contains(i(app, "status")))) {
                rows.add(app.deepCopy());
            }
        }
        return page(rows, p);
    }

    private JsonObject pushMessages(JsonObject user, Map<String, String> p) {
        String mobile = empty(p.get("mobile")) ? s(user, "mobile") : p.get("mobile");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject m : newestFirst(messages)) {
            if (s(m, "user_mobile").equals(mobile)) {
                rows.add(m.deepCopy());
            }
        }
        return page(rows, p);
    }

    // ---- car pool ---------------------------------------------------------------------------

    private JsonObject mergeList(JsonObject user, Map<String, String> p) {
        return page(mergeRows(user, num(p.get("merge_type")), p), p);
    }

    /** Tab 1: pools of others the user may join; 2: joined and running; 3: joined and finished. */
    private List<JsonObject> mergeRows(JsonObject user, int tab, Map<String, String> p) {
        LocalDateTime from = time(p.get("merge_start_time")), to = time(p.get("merge_end_time"));
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject app : newestFirst(apps)) {
            JsonObject m = null;
            for (JsonObject merge : merges) {
                if (i(merge, "apply_id") == i(app, "id") && i(merge, "merge_user_id") == i(user, "id")) {
                    m = merge;
                }
            }
            int status = i(app, "status");
            boolean inTab = tab == 1 ? i(app, "car_use_mode") == 2 && i(app, "uid") != i(user, "id") && m == null && OPEN.contains(status)
                    : tab == 2 ? m != null && !FINAL.contains(status)
                    : tab == 3 && m != null && FINAL.contains(status);
            if (!inTab || (from != null && time(s(app, "end_time")).isBefore(from)) || (to != null && time(s(app, "start_time")).isAfter(to))
                    || !s(app, "departure").contains(value(p, "merge_departure"))
                    || !s(app, "destination").contains(value(p, "merge_destination"))) {
                continue;
            }
            JsonObject row = app.deepCopy();
            row.addProperty("lpn", s(app, "apply_lpn"));
            row.addProperty("driver_name", s(app, "apply_driver_name"));
            if (m != null) {
                for (Map.Entry<String, JsonElement> e : m.entrySet()) {
                    if (e.getKey().startsWith("merge_")) {
                        row.add(e.getKey(), e.getValue());
                    }
                }
                row.addProperty("merge_id", i(m, "id"));
            }
            rows.add(row);
        }
        return rows;
    }

    private JsonObject mergeApply(JsonObject user, Map<String, String> p) {
        JsonObject app = null;
        for (JsonObject row : mergeRows(user, 1, new HashMap<String, String>())) {
            if (i(row, "id") == num(p.get("merge_apply_id"))) {
                app = byId(apps, i(row, "id"));
            }
        }
        if (app == null) {
            return fail("该申请不能拼车（不是拼车申请、已结束、是自己的或已加入）");
        }
        LocalDateTime start = time(p.get("merge_start_time")), end = time(p.get("merge_end_time"));
        if (start == null || end == null || !end.isAfter(start)) {
            return fail("拼车时间不正确");
        }
        JsonObject merge = new JsonObject();
        merge.addProperty("id", nextMergeId++);
        merge.addProperty("apply_id", i(app, "id"));
        merge.addProperty("merge_user_id", i(user, "id"));
        merge.addProperty("merge_start_time", start.format(TIME));
        merge.addProperty("merge_end_time", end.format(TIME));
        merge.addProperty("merge_carry_name", value(p, "merge_carry_name"));
        merge.addProperty("merge_carry_mobile", value(p, "merge_carry_mobile"));
        merge.addProperty("merge_bak", value(p, "merge_bak"));
        merge.addProperty("merge_apply_time", now());
        merges.add(merge);
        app.addProperty("is_merge", 1);
        return ok();
    }

    private JsonObject mergeCancel(JsonObject user, JsonObject merge) {
        if (merge == null || i(merge, "merge_user_id") != i(user, "id")) {
            return fail("拼车记录不存在");
        }
        merges.remove(merge);
        JsonObject app = byId(apps, i(merge, "apply_id"));
        app.addProperty("is_merge", 0);
        for (JsonObject m : merges) {
            if (i(m, "apply_id") == i(app, "id")) {
                app.addProperty("is_merge", 1);
            }
        }
        return ok();
    }

    // ---- one-day three-check and its photo ----------------------------------------------------

    private JsonObject upload(String type, byte[] body) {
        byte[] file = body;
        String name = "photo.jpg";
        if (type != null && type.startsWith("multipart/form-data") && type.contains("boundary=")) {
            String boundary = type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim();
            byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            file = null;
            // each part: "--boundary\r\n" headers "\r\n\r\n" content "\r\n--boundary"
            int at = indexOf(body, ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1), 0);
            while (at >= 0 && file == null) {
                int head = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), at);
                int end = head < 0 ? -1 : indexOf(body, delimiter, head + 4);
                if (end < 0) {
                    break;
                }
                String headers = new String(body, at, head - at, StandardCharsets.UTF_8);
                if (headers.contains("; name=\"file\"") || headers.contains(" name=\"file\"")) {
                    file = Arrays.copyOfRange(body, head + 4, end);
                    int fn = headers.indexOf("filename=\"");
                    if (fn >= 0) {
                        name = headers.substring(fn + 10, headers.indexOf('"', fn + 10));
                    }
                }
                at = end + 2;
            }
        }
        if (file == null || file.length == 0) {
            return fail("没有收到文件");
        }
        String path = "upload/" + (nextId++) + "-" + new File(name).getName();
        uploads.put(path, file);
        lastUploadPath = path;
        JsonObject r = ok();
        r.addProperty("filepath", path);
        return r;
    }

    private JsonObject threeCheck(JsonObject user, Map<String, String> p) {
        JsonObject car = byId(cars, num(p.get("check_vid")));
        int stage = num(p.get("vehicle_run_stage"));
        String pic = value(p, "check_pic");
        if (car == null) {
            return fail("车辆不存在");
        }
        if (stage < 1 || stage > 3 || empty(p.get("check_result"))) {
            return fail("检查阶段或检查结果不正确");
        }
        if ((stage == 1 && pic.isEmpty()) || (!pic.isEmpty() && !uploads.containsKey(pic))) {
            return fail("请先上传照片");
        }
        JsonObject check = new JsonObject();
        check.addProperty("id", nextId++);
        check.addProperty("check_vid", i(car, "id"));
        check.addProperty("lpn", s(car, "lpn"));
        check.addProperty("check_result", p.get("check_result"));
        check.addProperty("check_pic", pic);
        check.addProperty("pic_bytes", pic.isEmpty() ? 0 : uploads.get(pic).length);
        check.addProperty("vehicle_run_stage", stage);
        check.addProperty("uid", i(user, "id"));
        check.addProperty("ct", now());
        checks.add(check);
        JsonObject r = ok();
        r.add("data", new JsonArray());
        return r;
    }

    // ---- vehicle monitor --------------------------------------------------------------------

    private void monitor(HttpExchange ex, String page, Map<String, String> p) throws IOException {
        if (page.equals("login")) {
            JsonObject user = userByLogin(p.get("username"), p.get("password"));
            JsonObject r = new JsonObject();
            r.addProperty("username", value(p, "username"));
            r.addProperty("password", "");
            r.addProperty("promptMsg", user == null ? "用户名或密码错误" : "登录成功");
            r.addProperty("redirect", user == null ? "" : "main");
            if (user != null) {
                String sid = UUID.randomUUID().toString().replace("-", "");
                sessions.put(sid, user);
                ex.getResponseHeaders().add("Set-Cookie", "MONSESSION=" + sid + "; Path=" + MONITOR_PATH);
            }
            reply(ex, 200, r);
            return;
        }
        JsonObject user = null;
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        for (String part : cookie == null ? new String[0] : cookie.split(";")) {
            if (part.trim().startsWith("MONSESSION=")) {
                user = sessions.get(part.trim().substring("MONSESSION=".length()));
            }
        }
        if (!page.equals("main")) {
            send(ex, 404, "text/html; charset=utf-8", "<html><body>404</body></html>");
        } else if (user == null) {
            send(ex, 401, "text/html; charset=utf-8", "<html><body>请先登录车辆监控平台</body></html>");
        } else {
            LocalDateTime now = LocalDateTime.now();
            StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>车辆监控</title></head><body>");
            html.append("<h3>车辆监控 - ").append(s(user, "name")).append("</h3><table border=\"1\"><tr><th>车牌号</th><th>车辆</th><th>状态</th></tr>");
            for (JsonObject car : cars) {
                boolean out = busy("apply_vid", i(car, "id"), now, now.plusSeconds(1), 0);
                html.append("<tr><td>").append(s(car, "lpn")).append("</td><td>").append(s(car, "chname"))
                        .append("</td><td>").append(out ? "出车中" : "空闲").append("</td></tr>");
            }
            send(ex, 200, "text/html; charset=utf-8", html.append("</table></body></html>").toString());
        }
    }

    // ---- small helpers ----------------------------------------------------------------------

    private static final String[] STATUS_TEXT = {"", "待审批", "审批中", "已派车", "已完成", "已出车", "已回车", "审批驳回",
            "待派车", "派车驳回", "已收车", "已取消"};

    private static void setStatus(JsonObject app, int status) {
        app.addProperty("status", status);
        app.addProperty("status_display", STATUS_TEXT[status]);
    }

    private void notify(String mobile, int type, JsonObject app, String text) {
        if (empty(mobile)) {
            return;
        }
        JsonObject m = new JsonObject();
        m.addProperty("id", nextId++);
        m.addProperty("message", text);
        m.addProperty("user_mobile", mobile);
        m.addProperty("apply_id", s(app, "id"));
        m.addProperty("ct", now());
        m.addProperty("type", type);
        messages.add(m);
    }

    private int countStatus(int status) {
        int n = 0;
        for (JsonObject app : apps) {
            if (i(app, "status") == status) {
                n++;
            }
        }
        return n;
    }

    private List<JsonObject> approvers(int roleId) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject u : users) {
            if (auditRoles(u).contains(roleId)) {
                list.add(u);
            }
        }
        return list;
    }

    private static Set<Integer> auditRoles(JsonObject user) {
        Set<Integer> ids = new LinkedHashSet<Integer>();
        if (user.has("audit_role_ids")) {
            for (JsonElement e : user.getAsJsonArray("audit_role_ids")) {
                ids.add(e.getAsInt());
            }
        }
        return ids;
    }

    private static boolean hasRole(JsonObject user, String role) {
        return user.getAsJsonArray("roles").contains(new JsonPrimitive(role));
    }

    private JsonObject orgOf(JsonObject user) {
        JsonObject org = byId(orgs, i(user, "org_id"));
        return org == null ? new JsonObject() : org;
    }

    /** One page of rows; page_num 0 and 1 both mean the first page. */
    private static JsonObject page(List<JsonObject> rows, Map<String, String> p) {
        int size = num(p.get("page_size")) > 0 ? num(p.get("page_size")) : 10;
        int from = Math.min(rows.size(), (Math.max(num(p.get("page_num")), 1) - 1) * size);
        List<JsonObject> part = rows.subList(from, Math.min(rows.size(), from + size));
        JsonObject r = ok();
        r.addProperty("data_counts", part.size());
        r.addProperty("total_counts", rows.size());
        r.add("data", toArray(part));
        return r;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> records) {
        List<JsonObject> list = new ArrayList<JsonObject>(records);
        Collections.reverse(list);
        return list;
    }

    private static JsonObject ok() {
        JsonObject r = new JsonObject();
        r.addProperty("success", true);
        r.addProperty("exceptionMsg", "");
        return r;
    }

    private static JsonObject fail(String message) {
        JsonObject r = new JsonObject();
        r.addProperty("success", false);
        r.addProperty("exceptionMsg", message);
        return r;
    }

    private static JsonObject byId(List<JsonObject> list, int id) {
        for (JsonObject o : list) {
            if (i(o, "id") == id) {
                return o;
            }
        }
        return null;
    }

    private static List<JsonObject> list(JsonObject o, String key) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        if (o != null && o.has(key)) {
            for (JsonElement e : o.getAsJsonArray(key)) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    private static List<JsonObject> copies(List<JsonObject> list) {
        List<JsonObject> result = new ArrayList<JsonObject>();
        for (JsonObject o : list) {
            result.add(o.deepCopy());
        }
        return result;
    }

    private static JsonArray toArray(List<JsonObject> list) {
        JsonArray array = new JsonArray();
        for (JsonObject o : list) {
            array.add(o);
        }
        return array;
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int i(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? 0 : num(e.getAsString());
    }

    private static int num(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    private static Set<Integer> ints(String csv) {
        Set<Integer> set = new LinkedHashSet<Integer>();
        if (!empty(csv)) {
            for (String part : csv.split(",")) {
                if (!part.trim().isEmpty()) {
                    set.add(num(part));
                }
            }
        }
        return set;
    }

    private static boolean empty(String text) {
        return text == null || text.trim().isEmpty();
    }

    private static String value(Map<String, String> p, String key) {
        return p.containsKey(key) ? p.get(key) : "";
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    /** Accepts yyyy-MM-dd HH:mm:ss, yyyy-MM-dd HH:mm and yyyy-MM-dd; null when unreadable. */
    private static LocalDateTime time(String text) {
        if (empty(text)) {
            return null;
        }
        String t = text.trim();
        t = t.length() == 10 ? t + " 00:00:00" : t.length() == 16 ? t + ":00" : t;
        try {
            return LocalDateTime.parse(t, TIME);
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        for (int k = Math.max(from, 0); k <= data.length - pattern.length; k++) {
            int j = 0;
            while (j < pattern.length && data[k + j] == pattern[j]) {
                j++;
            }
            if (j == pattern.length) {
                return k;
            }
        }
        return -1;
    }
}
