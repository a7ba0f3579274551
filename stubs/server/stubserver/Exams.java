// Stands in for the app's backend: the exam catalogue (L0 > L1 > L2 > L3 tabs > L4 groups > L5
// tests) with each user's lock state, the test documents in the format Parsers/AllTestDataParser
// reads (answer keys never leave the server), scoring of submitted answers with positive and
// negative marks, and reports, leaderboards, answer reviews and schedules built from stored attempts.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.*;

import static stubserver.StubServer.*;

class Exams {
    final JsonObject cat;
    private final StubServer server;
    private final JsonObject tests;
    private final Map<Integer, JsonObject> l0 = new LinkedHashMap<>(), l1 = new LinkedHashMap<>(), l2 = new LinkedHashMap<>(), l3 = new LinkedHashMap<>();
    private final Map<Integer, Integer> parent = new HashMap<>(), testL3 = new HashMap<>();
    private final Map<String, int[]> tokens = new LinkedHashMap<>();
    final Set<Integer> retired = new HashSet<>();
    private final long born = System.currentTimeMillis() / 60000 * 60000;

    Exams(StubServer server, JsonObject cat, JsonObject tests) {
        this.server = server;
        this.cat = cat;
        this.tests = tests;
        for (JsonElement a : cat.getAsJsonArray("L0")) {
            index(a.getAsJsonObject(), l0, 0);
            for (JsonElement b : a.getAsJsonObject().getAsJsonArray("L1")) {
                index(b.getAsJsonObject(), l1, id(a));
                for (JsonElement c : b.getAsJsonObject().getAsJsonArray("L2")) {
                    index(c.getAsJsonObject(), l2, id(b));
                    for (JsonElement d : c.getAsJsonObject().getAsJsonArray("L3")) {
                        index(d.getAsJsonObject(), l3, id(c));
                        for (JsonElement g : d.getAsJsonObject().getAsJsonArray("L4"))
                            for (JsonElement t : g.getAsJsonObject().getAsJsonArray("L5")) testL3.put(t.getAsInt(), id(d));
                    }
                }
            }
        }
    }

    private static int id(JsonElement e) { return e.getAsJsonObject().get("id").getAsInt(); }

    private void index(JsonObject o, Map<Integer, JsonObject> into, int up) { into.put(id(o), o); parent.put(id(o), up); }

    static String fmt(double d) { return new BigDecimal(String.valueOf(d)).stripTrailingZeros().toPlainString(); }

    String l1Name(int id) { return l1.containsKey(id) ? l1.get(id).get("name").getAsString() : null; }

    JsonArray interests() {
        JsonArray out = new JsonArray();
        l1.forEach((id, o) -> { if (!retired.contains(id)) out.add(arr(id, o.get("name").getAsString())); });
        return out;
    }

    private JsonObject test(int id) { return tests.has(String.valueOf(id)) ? tests.getAsJsonObject(String.valueOf(id)) : null; }

    private List<JsonObject> questions(JsonObject test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement s : test.getAsJsonArray("sections"))
            for (JsonElement q : s.getAsJsonObject().getAsJsonArray("questions")) out.add(q.getAsJsonObject());
        return out;
    }

    private double marks(JsonObject test) {
        double m = 0;
        for (JsonObject q : questions(test)) m += Double.parseDouble(q.get("max").getAsString());
        return m;
    }

    boolean covers(int packId, int l3Id) {
        for (JsonElement p : cat.getAsJsonArray("packages"))
            if (id(p) == packId) for (JsonElement x : p.getAsJsonObject().getAsJsonArray("l3")) if (x.getAsInt() == l3Id) return true;
        return false;
    }

    /** {L2 name: {L3 name: tests}} for a package's L3 ids. */
    JsonObject descendents(JsonArray l3Ids) {
        JsonObject out = new JsonObject();
        for (JsonElement x : l3Ids) {
            String exam = l2.get(parent.get(x.getAsInt())).get("name").getAsString();
            if (!out.has(exam)) out.add(exam, new JsonObject());
            int n = 0;
            for (int l : testL3.values()) if (l == x.getAsInt()) n++;
            out.getAsJsonObject(exam).addProperty(l3.get(x.getAsInt()).get("name").getAsString(), n);
        }
        return out;
    }

    int testCount(JsonArray l3Ids) {
        int n = 0;
        for (JsonElement x : l3Ids) for (int l : testL3.values()) if (l == x.getAsInt()) n++;
        return n;
    }

    private boolean unlocked(Accounts.User u, int testId) {
        if (test(testId).get("free").getAsBoolean()) return true;
        if (u != null) for (int p : u.packs) if (covers(p, testL3.get(testId))) return true;
        return false;
    }

    private List<JsonObject> attempts() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : server.records.computeIfAbsent("attempts", k -> new JsonArray())) out.add(e.getAsJsonObject());
        return out;
    }

    private List<Integer> testsUnder(int l2Id) {
        List<Integer> out = new ArrayList<>();
        testL3.forEach((t, l) -> { if (parent.get(l) == l2Id) out.add(t); });
        return out;
    }

    // ---- catalogue ----

    Res l0(Req r) {
        int answered = 0;
        for (JsonObject a : attempts()) answered += a.getAsJsonObject("answers").size();
        JsonArray list = new JsonArray();
        for (JsonObject o : l0.values()) list.add(obj("id", id(o), "name", o.get("name"), "image_url", o.get("image_url")));
        return ok(obj("users_month", String.valueOf(server.accounts.users.size()), "exams_covered", String.valueOf(l2.size()),
                "tests_available", String.valueOf(testL3.size()), "questions_attempted", String.valueOf(answered), "L0", list));
    }

    Res l1(int l0Id) {
        if (!l0.containsKey(l0Id)) return fail("No items found", new JsonArray());
        JsonArray out = new JsonArray();
        for (JsonElement b : l0.get(l0Id).getAsJsonArray("L1")) out.add(obj("id", id(b), "name", b.getAsJsonObject().get("name")));
        return ok(out);
    }

    Res l2(int l1Id) {
        if (!l1.containsKey(l1Id)) return fail("No items found", new JsonArray());
        JsonArray out = new JsonArray();
        for (JsonElement c : l1.get(l1Id).getAsJsonArray("L2"))
            out.add(arr(c.getAsJsonObject().get("name"), "/ecatalog/" + id(c), testsUnder(id(c)).size(), c.getAsJsonObject().get("img")));
        return ok(out);
    }

    Res l3(int l2Id) {
        JsonObject c = l2.get(l2Id);
        if (c == null) return fail("No items found", null);
        Set<Integer> students = new HashSet<>();
        int taken = 0;
        List<Integer> under = testsUnder(l2Id);
        for (JsonObject a : attempts())
            if (under.contains(a.get("test").getAsInt())) { taken++; students.add(a.get("user").getAsInt()); }
        JsonArray tabs = new JsonArray();
        for (JsonElement d : c.getAsJsonArray("L3"))
            tabs.add(obj("id", id(d), "name", d.getAsJsonObject().get("name"), "url", "/api/v1/ecatalog/L4/" + id(d)));
        return ok(obj("id", l2Id, "students", students.size(), "name", c.get("name"), "tests_taken", taken, "tests_available", under.size(),
                "l0_image", l0.get(parent.get(parent.get(l2Id))).get("image_url"), "L3", tabs));
    }

    /** One L4 group per entry, each L5 row [name, questions, marks, seconds, "1" unlocked, path, languages, attempted]. */
    Res l4(Req r, int l3Id) {
        JsonObject d = l3.get(l3Id);
        if (d == null) return fail("No items found", new JsonArray());
        Set<Integer> done = new HashSet<>();
        for (JsonObject a : attempts()) if (r.user != null && a.get("user").getAsInt() == r.user.id) done.add(a.get("test").getAsInt());
        JsonArray out = new JsonArray();
        for (JsonElement g : d.getAsJsonArray("L4")) {
            JsonArray rows = new JsonArray();
            for (JsonElement t : g.getAsJsonObject().getAsJsonArray("L5")) {
                int id = t.getAsInt();
                JsonObject test = test(id);
                rows.add(arr(test.get("name"), String.valueOf(questions(test).size()), fmt(marks(test)), test.get("time").getAsString(),
                        unlocked(r.user, id) ? "1" : "0", "/testapp/" + id, test.get("langs").toString(), String.valueOf(done.contains(id))));
            }
            out.add(obj("name", g.getAsJsonObject().get("name"), "isExpand", false, "L5", rows));
        }
        return ok(out);
    }

    Res popular() {
        JsonArray out = new JsonArray();
        List<JsonObject> list = new ArrayList<>(l2.values());
        Map<Integer, Integer> count = new HashMap<>();
        for (JsonObject c : list) for (JsonObject a : attempts()) if (testsUnder(id(c)).contains(a.get("test").getAsInt())) count.merge(id(c), 1, Integer::sum);
        list.sort((x, y) -> count.getOrDefault(id(y), 0) - count.getOrDefault(id(x), 0));
        for (JsonObject c : list)
            out.add(obj("name", c.get("name"), "url", "/tests/" + id(c), "attempted", String.valueOf(count.getOrDefault(id(c), 0)), "image", c.get("img")));
        return ok(obj("trending_l2s", out));
    }

    Res search(Req r) {
        String q = s(r.json, "query").toLowerCase(Locale.ROOT);
        if (q.isEmpty()) return fail("Type an exam name to search", new JsonArray());
        JsonArray out = new JsonArray();
        l0.forEach((id, o) -> { if (o.get("name").getAsString().toLowerCase(Locale.ROOT).contains(q)) out.add(obj("name", o.get("name"), "url", "/exams/all/" + id)); });
        l1.forEach((id, o) -> { if (o.get("name").getAsString().toLowerCase(Locale.ROOT).contains(q)) out.add(obj("name", o.get("name"), "url", "/ecatalog/" + id)); });
        l2.forEach((id, o) -> { if (o.get("name").getAsString().toLowerCase(Locale.ROOT).contains(q)) out.add(obj("name", o.get("name"), "url", "/tests/" + id)); });
        return out.size() == 0 ? fail("No exams found for \"" + q + "\"", out) : ok(out);
    }

    private long[] window(JsonObject test) {
        JsonObject s = test.getAsJsonObject("schedule");
        return s == null ? null : new long[]{born + s.get("from_h").getAsLong() * 3600000, born + s.get("to_h").getAsLong() * 3600000};
    }

    /** Scheduled tests whose window overlaps the month sent as "MM:yyyy". */
    Res schedules(Req r) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss'+00'");
        f.setTimeZone(TimeZone.getTimeZone("UTC")); // the "+00" the times carry
        Calendar from = Calendar.getInstance();
        try { from.setTime(new SimpleDateFormat("MM:yyyy").parse(s(r.json, "period"))); }
        catch (Exception e) { return fail("Send the period as MM:yyyy", new JsonArray()); }
        long start = from.getTimeInMillis();
        from.add(Calendar.MONTH, 1);
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        for (String id : tests.keySet()) {
            long[] w = window(test(Integer.parseInt(id)));
            if (w == null || w[1] < start || w[0] >= from.getTimeInMillis()) continue;
            String name = test(Integer.parseInt(id)).getAsJsonObject("schedule").get("name").getAsString();
            JsonObject g = groups.computeIfAbsent(name, k -> obj("sch_name", k, "list", new JsonArray(), "sch_start", f.format(new Date(w[0])), "sch_end", f.format(new Date(w[1]))));
            g.getAsJsonArray("list").add(obj("test_name", test(Integer.parseInt(id)).get("name"), "test_id", id));
        }
        JsonArray out = new JsonArray();
        for (JsonObject g : groups.values()) { g.addProperty("test_details", g.remove("list").toString()); out.add(g); }
        return ok(out);
    }

    // ---- taking a test ----

    Res get(Req r, int id) {
        JsonObject test = test(id);
        if (r.user == null) return env(false, "Please log in to take this test", 400, null);
        if (test == null) return env(false, "This test does not exist", 400, null);
        if (!unlocked(r.user, id))
            return env(false, GSON.toJson(obj("info", "This test is part of a paid package. Buy a package to unlock it.", "l3_id", testL3.get(id))), 411, null);
        long[] w = window(test);
        long now = System.currentTimeMillis();
        if (w != null && now < w[0]) return env(false, "This test is not open yet. It starts on " + new Date(w[0]) + ".", 412, null);
        if (w != null && now > w[1]) return env(false, "This test closed on " + new Date(w[1]) + ".", 413, null);
        JsonArray secs = new JsonArray();
        JsonObject dist = new JsonObject();
        for (JsonElement se : test.getAsJsonArray("sections")) {
            JsonObject s = se.getAsJsonObject();
            JsonArray qs = new JsonArray(), pos = new JsonArray(), neg = new JsonArray();
            double total = 0;
            int i = 0;
            for (JsonElement qe : s.getAsJsonArray("questions")) {
                JsonObject q = qe.getAsJsonObject();
                JsonObject out = obj("qid", q.get("qid"), "max_marks", q.get("max"), "neg_marks", q.get("neg"), "qtmpl", q.get("qtmpl"), "order_sign", arr(i, 1), "que", q.get("que"));
                if (q.has("pid")) out.add("pid", q.get("pid"));
                qs.add(out);
                i++;
                total += Double.parseDouble(q.get("max").getAsString());
                extend(pos, i, q.get("max").getAsString());
                extend(neg, i, q.get("neg").getAsString());
            }
            JsonObject sec = obj("sec_id", s.get("id"), "sec_time", s.has("time") ? s.get("time") : test.get("time"), "sec_name", s.get("name"),
                    "shuffling", s.get("shuffling"), "sec_questions", qs);
            if (s.has("passages")) sec.add("passages", s.get("passages"));
            secs.add(sec);
            dist.add(s.get("id").getAsString(), obj("dist_pos", pos, "dist_neg", neg, "max_marks", fmt(total), "q_count", String.valueOf(i)));
        }
        JsonObject head = obj("test_name", test.get("name"), "test_id", String.valueOf(id), "sec_timing", test.get("sec_timing"),
                "test_time", String.valueOf(test.get("time").getAsInt()), "sec_details", secs);
        String token = "T-" + UUID.randomUUID();
        tokens.put(token, new int[]{r.user.id, id, 0});
        return ok(arr(head, dist, test.get("langs"), obj("show_calculator", test.get("calculator")))).head("X-Device-Test-Auth", token);
    }

    /** Marks distribution rows [from, to, marks]: consecutive questions with the same marks share a row. */
    private static void extend(JsonArray rows, int n, String marks) {
        JsonArray last = rows.size() == 0 ? null : rows.get(rows.size() - 1).getAsJsonArray();
        if (last != null && last.get(2).getAsString().equals(marks) && last.get(1).getAsInt() == n - 1) last.set(1, j(String.valueOf(n)));
        else rows.add(arr(String.valueOf(n), String.valueOf(n), marks));
    }

    /** The body carries no test id: the login session's latest test (from testget) is the one started. */
    Res start(Req r) {
        if (r.user == null) return env(false, "Please log in again", 401, null);
        int[] last = null;
        for (int[] t : tokens.values()) if (t[0] == r.user.id) last = t;
        if (last == null) return fail("Open the test from its instructions first", null);
        last[2] = 1;
        return env(true, "Test started", 200, "1");
    }

    private static boolean correct(int qtmpl, JsonArray key, List<String> ans) {
        Set<String> keys = new HashSet<>();
        for (JsonElement k : key) keys.add(k.getAsString().trim().toLowerCase(Locale.ROOT));
        if (qtmpl == 4) {
            try { return Math.abs(Double.parseDouble(ans.get(0)) - Double.parseDouble(key.get(0).getAsString())) < 1e-6; }
            catch (NumberFormatException e) { return false; }
        }
        Set<String> given = new HashSet<>();
        for (String a : ans) given.add(a.trim().toLowerCase(Locale.ROOT).replaceAll("^(\\d+)\\.0+$", "$1"));
        return qtmpl == 2 ? keys.equals(given) : keys.contains(ans.get(0).trim().toLowerCase(Locale.ROOT).replaceAll("^(\\d+)\\.0+$", "$1"));
    }

    /** Scores the answers sent (PostAnswer/UserInput/SecData) against the key and stores the attempt. */
    Res submit(Req r) {
        int[] t = tokens.get(r.h("X-Device-Test-Auth"));
        Accounts.User u = r.user != null ? r.user : server.accounts.session(s(r.json, "eg_user"));
        if (t == null) return fail("Your test session has ended, please open the test again", null);
        if (u == null || u.id != t[0]) return env(false, "Please log in again", 401, null);
        String tid = s(r.json, "test_id");
        if (!tid.isEmpty() && num(tid) != t[1]) return fail("These answers are for a different test", null);
        JsonObject test = test(t[1]);
        Map<String, List<String>> given = new HashMap<>();
        JsonArray marked = new JsonArray();
        for (JsonElement ui : a(r.json, "user_input"))
            for (JsonElement sd : a(ui.getAsJsonObject(), "sec_data")) {
                JsonObject d = sd.getAsJsonObject();
                List<String> ans = new ArrayList<>();
                for (JsonElement x : a(d, "ans_arr")) if (!x.getAsString().trim().isEmpty()) ans.add(x.getAsString().trim());
                if (!ans.isEmpty()) given.put(s(d, "qid"), ans);
                if (num(s(d, "q_state")) == 1) marked.add(s(d, "qid"));
            }
        String lang = s(r.json, "default_language");
        JsonArray secs = new JsonArray();
        JsonObject answers = new JsonObject();
        double score = 0;
        for (JsonElement se : test.getAsJsonArray("sections")) {
            JsonObject sec = se.getAsJsonObject();
            double sc = 0, total = 0;
            int attempted = 0, right = 0, n = 0;
            for (JsonElement qe : sec.getAsJsonArray("questions")) {
                JsonObject q = qe.getAsJsonObject();
                n++;
                total += Double.parseDouble(q.get("max").getAsString());
                List<String> ans = given.get(q.get("qid").getAsString());
                if (ans == null) continue;
                attempted++;
                answers.add(q.get("qid").getAsString(), j(ans));
                if (correct(q.get("qtmpl").getAsInt(), q.getAsJsonArray("key"), ans)) { right++; sc += Double.parseDouble(q.get("max").getAsString()); }
                else sc -= Double.parseDouble(q.get("neg").getAsString());
            }
            String name = s(sec.getAsJsonObject("name"), lang, "1");
            if (name.isEmpty()) name = sec.getAsJsonObject("name").entrySet().iterator().next().getValue().getAsString();
            secs.add(obj("sid", sec.get("id"), "name", name, "score", sc, "total", (int) Math.round(total), "q", n, "attempted", attempted, "correct", right));
            score += sc;
        }
        int rid = 1001 + attempts().size();
        server.record("attempts", obj("rid", rid, "test", t[1], "user", u.id, "name", u.name, "lang", lang, "time", num(s(r.json, "test_time")),
                "at", System.currentTimeMillis(), "score", score, "sections", secs, "answers", answers, "marked", marked));
        return ok(obj("rid", rid));
    }

    Res reportQuestion(Req r) {
        String qid = s(r.json, "qid"), desc = s(r.json, "desc");
        if (qid.isEmpty() || desc.isEmpty()) return fail("Please describe the problem with the question", "0");
        JsonObject rec = r.json.deepCopy();
        rec.addProperty("user", r.user == null ? 0 : r.user.id);
        server.record("question_reports", rec);
        return env(true, "Thank you, we will review this question", 200, "1");
    }

    // ---- after a test ----

    private JsonObject attempt(Req r, int rid) {
        for (JsonObject a : attempts())
            if (a.get("rid").getAsInt() == rid && r.user != null && a.get("user").getAsInt() == r.user.id) return a;
        return null;
    }

    private static final Comparator<JsonObject> RANK = Comparator.comparingDouble((JsonObject a) -> -a.get("score").getAsDouble())
            .thenComparingInt(a -> a.get("time").getAsInt()).thenComparingInt(a -> a.get("rid").getAsInt());

    private static JsonArray scorecard(JsonObject a) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : a.getAsJsonArray("sections")) {
            JsonObject s = e.getAsJsonObject();
            rows.add(arr(s.get("name"), fmt(s.get("score").getAsDouble()), s.get("total"), s.get("q"), s.get("attempted"), s.get("correct"), 0, s.get("sid")));
        }
        return rows;
    }

    Res report(Req r, int rid) {
        JsonObject a = attempt(r, rid);
        if (a == null) return fail("Report not found", null);
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject o : attempts()) if (o.get("test").equals(a.get("test"))) all.add(o);
        all.sort(RANK);
        JsonArray board = new JsonArray();
        Set<Integer> seen = new HashSet<>();
        for (JsonObject o : all) if (seen.add(o.get("user").getAsInt()) && board.size() < 10) board.add(arr(o.get("name"), fmt(o.get("score").getAsDouble())));
        JsonObject top = all.get(0);
        return ok(obj("scorecard", scorecard(a),
                "overall_performance", obj("total_time", a.get("time"), "air", arr(all.indexOf(a) + 1, all.size())),
                "comparison", obj("topper", scorecard(top), "topper_timing", top.get("time")),
                "test_details", obj("rid", rid, "tid", a.get("test"), "L5", test(a.get("test").getAsInt()).get("name")),
                "leaderboard", board));
    }

    /** Each question of section sid (all sections when sid is empty) with the user's answer and the key. */
    Res answers(Req r) {
        JsonObject a = attempt(r, num(r.q.getOrDefault("rid", "0")));
        if (a == null) return fail("Report not found", new JsonArray());
        String sid = r.q.getOrDefault("sid", ""), lang = a.get("lang").getAsString();
        JsonArray out = new JsonArray();
        for (JsonElement se : test(a.get("test").getAsInt()).getAsJsonArray("sections")) {
            JsonObject s = se.getAsJsonObject();
            if (!sid.isEmpty() && !sid.equals(s.get("id").getAsString())) continue;
            int i = 0;
            for (JsonElement qe : s.getAsJsonArray("questions")) {
                JsonObject q = qe.getAsJsonObject(), que = q.getAsJsonObject("que");
                JsonObject text = que.has(lang) ? que.getAsJsonObject(lang) : que.entrySet().iterator().next().getValue().getAsJsonObject();
                JsonElement mine = a.getAsJsonObject("answers").get(q.get("qid").getAsString());
                List<String> list = new ArrayList<>();
                if (mine != null) for (JsonElement x : mine.getAsJsonArray()) list.add(x.getAsString());
                String result = mine == null ? "not_attempted" : correct(q.get("qtmpl").getAsInt(), q.getAsJsonArray("key"), list) ? "correct" : "wrong";
                out.add(obj("qid", q.get("qid"), "sid", s.get("id"), "qtmpl", q.get("qtmpl"), "order_sign", arr(i++, 1), "shuffling", s.get("shuffling"),
                        "q_string", text.get("q_string"), "q_option", text.get("q_option"), "max_marks", q.get("max"), "neg_marks", q.get("neg"),
                        "user_answer", mine == null ? new JsonArray() : mine, "correct_answer", q.get("key"), "result", result));
            }
        }
        return out.size() == 0 ? fail("No such section in this report", out) : ok(out);
    }

    Res rate(Req r) {
        JsonObject a = attempt(r, num(s(r.json, "report_id")));
        if (a == null) return fail("Report not found", "0");
        // As the rating dialog: stars, difficulty or a comment, any one of them is enough.
        if (num(s(r.json, "rating")) < 1 && num(s(r.json, "difficulty")) < 1 && s(r.json, "comment").isEmpty())
            return fail("Please choose a rating", "0");
        server.record("ratings", obj("rid", a.get("rid"), "user", r.user.id, "difficulty", num(s(r.json, "difficulty")),
                "rating", num(s(r.json, "rating")), "comment", s(r.json, "comment")));
        return env(true, "Thank you for rating this test", 200, "1");
    }

    /** Page 1: {"attempted":[count, rows]}; later pages: rows. Row: [test, questions, score, minutes, url, rid, date]. */
    Res attempted(Req r) {
        if (r.user == null) return env(false, "Please log in again", 401, null);
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject a : attempts()) if (a.get("user").getAsInt() == r.user.id) mine.add(0, a);
        int page = Math.max(1, num(r.q.getOrDefault("page", "1")));
        JsonArray rows = new JsonArray();
        for (JsonObject a : mine.subList(Math.min(mine.size(), (page - 1) * 10), Math.min(mine.size(), page * 10))) {
            JsonObject test = test(a.get("test").getAsInt());
            rows.add(arr(test.get("name"), questions(test).size(), (int) Math.round(a.get("score").getAsDouble()), a.get("time").getAsInt() / 60,
                    "/testapp/testreport/" + a.get("rid"), a.get("rid"), new SimpleDateFormat("dd MMM yyyy").format(new Date(a.get("at").getAsLong()))));
        }
        return ok(page == 1 ? obj("attempted", arr(mine.size(), rows)) : rows);
    }
}
