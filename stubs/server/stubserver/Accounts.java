// Stands in for the app's backend: users and passwords, sign-up and password reset with OTPs
// (generated, logged, readable through StubServer.otpFor), login sessions (the token goes out in
// X-Device-Logged-In-Auth and comes back in the same request header), profile and feedback.
package stubserver;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.*;

import static stubserver.StubServer.*;

class Accounts {
    static class User {
        int id;
        String name, email, phone, password, state = "", city = "", qualification = "", image = "";
        List<Integer> coi = new ArrayList<>();
        Set<Integer> packs = new LinkedHashSet<>();

        JsonObject json() {
            return obj("id", id, "name", name, "email", email, "phone", phone, "state", state, "city", city,
                    "coi", coi, "profile_image", image, "packs", new ArrayList<>(packs));
        }
    }

    /** A sign-up or reset in progress, keyed by the X-Device-Signup-Auth token it was given. */
    static class Pending {
        User user;
        String phone;
        boolean reset, verified;
    }

    final Map<String, byte[]> pictures = new HashMap<>();
    final Map<String, String> otps = new HashMap<>();
    private final StubServer server;
    final List<User> users = new ArrayList<>();
    private final Map<String, User> sessions = new HashMap<>();
    private final Map<String, Pending> pending = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    Accounts(StubServer server) { this.server = server; }

    User add(String name, String email, String phone, String password) {
        User u = new User();
        u.id = 1000 + users.size() + 1;
        u.name = name;
        u.email = email;
        u.phone = phone;
        u.password = password;
        users.add(u);
        return u;
    }

    User find(String login) {
        for (User u : users)
            if (!login.isEmpty() && (login.equals(u.phone) || login.equalsIgnoreCase(u.email))) return u;
        return null;
    }

    User session(String token) { return sessions.get(token); }

    private String token(String kind) { return kind + "-" + UUID.randomUUID(); }

    private void sendOtp(String phone) {
        String otp = String.format("%04d", random.nextInt(10000));
        otps.put(phone, otp);
        server.log("OTP for " + phone + ": " + otp);
    }

    private Res loggedIn(Res res, User u) {
        String t = token("S");
        sessions.put(t, u);
        return res.head("X-Device-Logged-In-Auth", t);
    }

    Res login(Req r) {
        User u = find(s(r.json, "username"));
        if (u == null || !u.password.equals(s(r.json, "password")))
            return env(false, "Wrong credentials", 401, "0");
        return loggedIn(env(true, "Logged in", 200, "1"), u);
    }

    Res logout(Req r) {
        sessions.remove(r.h("X-Device-Logged-In-Auth"));
        return env(true, "Logged out", 200, "1");
    }

    /** An unknown session answers data "0", which the app's profile parse rejects, so it logs out. */
    Res profileCard(Req r) {
        User u = r.user;
        if (u == null) return env(false, "Your session has ended, please log in again", 401, "0");
        List<String> coi = new ArrayList<>();
        for (int id : u.coi) coi.add(server.exams.l1Name(id));
        String address = u.city.isEmpty() ? "" : u.city + ", " + u.state;
        return ok(obj("name", u.name, "email", u.email, "phone_no", u.phone, "user_id", u.id, "address", address, "coi", coi,
                "profile_image", u.image, "qualification", u.qualification));
    }

    Res signUp(Req r) {
        String name = s(r.json, "full_name"), phone = s(r.json, "phone");
        String email = s(r.json, "email"), password = s(r.json, "password"), confirm = s(r.json, "conf_pass");
        if (name.isEmpty() || phone.isEmpty() || password.isEmpty()) return fail("Name, mobile number and password are required", "0");
        if (!phone.matches("\\d{10}")) return fail("Enter a valid 10 digit mobile number", "0");
        if (password.length() < 6) return fail("Password must be at least 6 characters", "0");
        if (!confirm.isEmpty() && !confirm.equals(password)) return fail("Passwords do not match", "0");
        if (find(phone) != null || find(email) != null) return fail("An account with this mobile number or email already exists", "0");
        Pending p = new Pending();
        p.user = new User();
        p.user.name = name;
        p.user.email = email;
        p.user.password = password;
        p.phone = phone;
        String t = token("U");
        pending.put(t, p);
        sendOtp(phone);
        return env(true, "An OTP has been sent to " + phone, 200, "1").head("X-Device-Signup-Auth", t);
    }

    private boolean otpMatches(Pending p, Req r) {
        return p != null && s(r.json, "otp").equals(otps.get(p.phone));
    }

    Res verifySignUp(Req r) {
        Pending p = pending.get(r.h("X-Device-Signup-Auth"));
        if (p == null || p.reset) return fail("Your sign-up session has ended, please sign up again", "0");
        if (!otpMatches(p, r)) return fail("The OTP you entered is wrong", "0");
        if (find(p.phone) != null) return fail("An account with this mobile number already exists", "0");
        pending.remove(r.h("X-Device-Signup-Auth"));
        otps.remove(p.phone);
        User u = add(p.user.name, p.user.email, p.phone, p.user.password);
        return loggedIn(env(true, "Your number is verified", 200, "1"), u);
    }

    Res resend(Req r) {
        Pending p = pending.get(r.h("X-Device-Signup-Auth"));
        if (p == null) return fail("Your session has ended, please start again", "0");
        sendOtp(p.phone);
        return env(true, "A new OTP has been sent to " + p.phone, 200, "1");
    }

    Res forgot(Req r) {
        String phone = s(r.json, "phone");
        if (find(phone) == null) return fail("No account is registered with this mobile number", "0");
        Pending p = new Pending();
        p.phone = phone;
        p.reset = true;
        String t = token("U");
        pending.put(t, p);
        sendOtp(phone);
        return env(true, "An OTP has been sent to " + phone, 200, "1").head("X-Device-Signup-Auth", t);
    }

    /** type=verify_OTP checks the OTP; type=update_password sets the new password once the OTP was verified. */
    Res forgot2(Req r) {
        Pending p = pending.get(r.h("X-Device-Signup-Auth"));
        if (p == null || !p.reset) return fail("Your session has ended, please start again", "0");
        if (!otpMatches(p, r)) return fail("The OTP you entered is wrong", "0");
        if (!"update_password".equals(r.q.get("type"))) {
            p.verified = true;
            return env(true, "OTP verified", 200, "1");
        }
        String pass = s(r.json, "password");
        if (!p.verified || pass.length() < 6 || !pass.equals(s(r.json, "confirm_password")))
            return fail("The password could not be changed", "0");
        find(p.phone).password = pass;
        pending.remove(r.h("X-Device-Signup-Auth"));
        otps.remove(p.phone);
        return env(true, "Password changed", 200, "1");
    }

    Res changePassword(Req r) {
        User u = r.user;
        if (u == null) return env(false, "Please log in again", 401, "0");
        if (!u.password.equals(s(r.json, "old_pass"))) return fail("Your old password is wrong", "0");
        String pass = s(r.json, "new_pass");
        if (pass.length() < 6 || !pass.equals(s(r.json, "new_conf_pass"))) return fail("The new password is too short or does not match", "0");
        u.password = pass;
        return env(true, "Password changed", 200, "1");
    }

    /** Multipart name, state, city, coi ("4,9": interest ids) and an optional profile_pic file. */
    Res updateProfile(Req r) {
        User u = r.user;
        if (u == null) return env(false, "Please log in again", 401, "0");
        String name = r.form.getOrDefault("name", "").trim(), state = r.form.getOrDefault("state", "").trim();
        String city = r.form.getOrDefault("city", "").trim();
        List<Integer> coi = new ArrayList<>();
        for (String id : r.form.getOrDefault("coi", "").split(","))
            if (server.exams.l1Name(num(id)) != null) coi.add(num(id));
        if (name.isEmpty() || state.isEmpty() || city.isEmpty() || coi.isEmpty())
            return fail("Name, state, city and at least one interest are required", "0");
        u.name = name;
        u.state = state;
        u.city = city;
        u.coi = coi;
        byte[] pic = r.files.get("profile_pic");
        if (pic != null && pic.length > 0) {
            u.image = "/static/media/profile/" + u.id + "-" + (pictures.size() + 1) + ".jpg";
            pictures.put(u.image, pic);
        }
        return env(true, "Profile updated", 200, "1");
    }

    Res feedback(Req r) {
        if (s(r.json, "sub").isEmpty() || s(r.json, "desc").isEmpty()) return fail("Subject and description are required", "0");
        server.record("feedback", obj("user", r.user == null ? null : r.user.id, "sub", s(r.json, "sub"),
                "desc", s(r.json, "desc"), "type", s(r.json, "type")));
        return env(true, "Thank you for your feedback", 200, "1");
    }
}
