// Backend stand-in for the app's server (the real one can't be had): sign-in and account routes:
// SMS codes, real-name registration (register/v3, AES message of the app's AesUtil), face check
// stand-in, profile, gesture, push id, messages, phone change and account deletion.
package server;

import static server.StubServer.answer;
import static server.StubServer.fail;
import static server.StubServer.obj;
import static server.StubServer.ok;

import com.norretia.soochowcode.utils.AesUtil;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

class Account {

    static final int BAD_INPUT = 400, NOT_ALLOWED = 403, ID_BOUND_ELSEWHERE = 20004;

    static void routes(StubServer s) {
        State st = s.state;

        s.on("POST", "/code/smsSend", false, (q, u) -> {
            if (!isPhone(q.s("phone"))) return fail(BAD_INPUT, "请输入正确的手机号码");
            st.sendSms(q.s("phone"));
            return ok("验证码已发送", null);
        });
        s.on("POST", "/code/smsCheck", false, (q, u) -> {
            String phone = q.s("phone");
            if (!isPhone(phone)) return fail(BAD_INPUT, "请输入正确的手机号码");
            String err = st.checkSms(phone, q.p("code"));
            if (err != null) return fail(BAD_INPUT, err);
            State.User user = st.byPhone(phone);
            String token = st.newToken(phone);
            return withToken(ok("登录成功", obj("token", token, "register", user != null ? 1 : 0,
                    "userInfo", user != null ? userInfo(user) : null)), token);
        });
        s.on("POST", "/code/token/smsSend", true, (q, u) -> {
            st.sendSms(u.phone);
            return ok("验证码已发送", null);
        });
        s.on("POST", "/code/token/smsCheck", true, (q, u) -> {
            String err = st.checkSms(u.phone, q.p("code"));
            if (err != null) return fail(BAD_INPUT, err);
            String token = st.newToken(u.phone);
            return withToken(ok("验证成功", obj("token", token, "register", 1, "userInfo", userInfo(u))), token);
        });
        s.on("POST", "/code/register/v3", false, (q, u) -> register(st, q.s("message")));
        s.on("POST", "/code/token/identityCheck", true, (q, u) -> {
            boolean match = isImage(q.p("photo"));
            return ok(match ? "人脸比对成功" : "人脸比对失败", match ? 1 : 0);
        });
        s.on("POST", "/code/identityCheckFail", false, (q, u) -> {
            State.Report r = new State.Report();
            r.phone = u != null ? u.phone : null;
            r.contentType = q.contentType;
            r.body = q.body;
            st.failReports.add(r);
            return ok("已上报", null);
        });
        s.on("GET", "/code/user/v2", true, (q, u) -> ok(obj("name", u.name, "address", u.address,
                "identityNo", u.idNo, "maskIdentityNo", mask(u.idNo), "phone", u.phone,
                "registerResidence", u.registerResidence)));
        s.on("PUT", "/code/user", true, (q, u) -> {
            if (q.s("address").isEmpty()) return fail(BAD_INPUT, "请输入地址");
            u.address = q.s("address");
            return ok("地址修改成功", null);
        });
        s.on("POST", "/code/user/suggest", true, (q, u) -> {
            if (q.s("content").isEmpty()) return fail(BAD_INPUT, "请输入反馈内容");
            u.suggestions.add(q.s("content"));
            return ok("提交成功", null);
        });
        s.on("POST", "/code/user/setGesture", true, (q, u) -> {
            if (!q.s("gesture").matches("[0-8]{4,9}")) return fail(BAD_INPUT, "手势密码格式不正确");
            u.gesture = q.s("gesture");
            return ok("手势密码设置成功", null);
        });
        s.on("POST", "/code/user/useGesture", true, (q, u) -> {
            int use = q.i("useGesture", -1);
            if (use != 0 && use != 1) return fail(BAD_INPUT, "参数错误");
            u.useGesture = use;
            return ok("设置成功", null);
        });
        s.on("POST", "/code/user/registrationId", true, (q, u) -> {
            if (q.s("registrationId").isEmpty()) return fail(BAD_INPUT, "推送标识为空");
            u.registrationId = q.s("registrationId");
            return ok("设置成功", null);
        });
        s.on("POST", "/code/user/delete", true, (q, u) -> {
            st.removeUser(u);
            return ok("账号已注销", null);
        });
        s.on("POST", "/code/user/changePhoneBind", true, (q, u) -> {
            String phone = q.s("phone");
            if (!isPhone(phone)) return fail(BAD_INPUT, "请输入正确的手机号码");
            if (phone.equals(u.phone)) return fail(BAD_INPUT, "新手机号与当前手机号相同");
            if (st.byPhone(phone) != null) return fail(NOT_ALLOWED, "该手机号已被其他账号绑定");
            String err = st.checkSms(phone, q.p("code"));
            if (err != null) return fail(BAD_INPUT, err);
            st.dropTokens(u.phone);
            u.phone = phone;
            return ok("换绑成功", null);
        });
        s.on("GET", "/code/message/list", true, (q, u) -> {
            List<Object> detail = new ArrayList<>();
            int unread = 0;
            for (State.Message m : u.messages) {
                detail.add(obj("title", m.title, "content", m.content, "time", m.time,
                        "url", StubServer.url(q, m.url), "status", m.status));
                if (m.status == 0) unread++;
            }
            return ok(obj("detail", detail, "unread_num", unread));
        });
        s.on("POST", "/code/message/readAll", true, (q, u) -> {
            for (State.Message m : u.messages) m.status = 1;
            return ok("已全部标为已读", null);
        });
    }

    /**
     * message = AES("name|identityNumber|phone|pushId|photoBase64"). See the report of each case
     * in the answers: bad input 400, phone not SMS-checked 403, ID on another phone 20004 (a
     * pending rebind; the same request again moves the account), photo not an image
     * identityResult 0.
     */
    private static Map<String, Object> register(State st, String message) {
        String[] f;
        try {
            f = decrypt(message).split("\\|", 5);
        } catch (Exception e) {
            return fail(BAD_INPUT, "注册信息无法解析");
        }
        if (f.length < 5) return fail(BAD_INPUT, "注册信息不完整");
        String name = f[0].trim(), idNo = f[1].trim().toUpperCase(), phone = f[2].trim(), pushId = f[3].trim();
        if (name.length() < 2 || name.equals("null")) return fail(BAD_INPUT, "请输入正确的姓名");
        if (!validIdNo(idNo)) return fail(BAD_INPUT, "请输入正确的身份证号码");
        if (!st.smsChecked.contains(phone)) return fail(NOT_ALLOWED, "请先完成手机号验证");
        if (!isImage(f[4])) return ok("人脸识别未通过", obj("identityResult", 0));
        State.User owner = st.byIdNo(idNo);
        State.User phoneUser = st.byPhone(phone);
        if (owner != null && !owner.name.equals(name)) return fail(BAD_INPUT, "姓名与身份证号码不一致");
        if (phoneUser != null && phoneUser != owner) return fail(NOT_ALLOWED, "该手机号已注册");
        if (owner != null && !owner.phone.equals(phone)) {
            if (!phone.equals(st.pendingRebind.get(idNo))) {
                st.pendingRebind.put(idNo, phone);
                return answer(ID_BOUND_ELSEWHERE, "该身份证已绑定其他手机号",
                        obj("userInfo", obj("name", owner.name, "phone", owner.phone)));
            }
            st.pendingRebind.remove(idNo);
            st.dropTokens(owner.phone);
            owner.phone = phone;
        }
        State.User user = owner != null ? owner : st.addUser(phone, name, idNo);
        if (!pushId.isEmpty() && !pushId.equals("null")) user.registrationId = pushId;
        String token = st.newToken(phone);
        return withToken(ok("认证成功", obj("userInfo", userInfo(user), "identityResult", 1, "token", token)), token);
    }

    static Map<String, Object> userInfo(State.User u) {
        return obj("name", u.name, "phone", u.phone, "identityNumber", u.idNo, "vip", u.vip, "gesture", u.gesture);
    }

    static Map<String, Object> withToken(Map<String, Object> ans, String token) {
        ans.put("token", token);
        return ans;
    }

    static boolean isPhone(String p) {
        return p != null && p.matches("1\\d{10}");
    }

    /** 18 characters, the last the ISO 7064 MOD 11-2 check character of the first 17 digits. */
    static boolean validIdNo(String id) {
        if (id == null || !id.matches("\\d{17}[\\dX]")) return false;
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * w[i];
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }

    static String mask(String idNo) {
        return idNo == null || idNo.length() < 8 ? idNo
                : idNo.substring(0, 4) + "*".repeat(idNo.length() - 8) + idNo.substring(idNo.length() - 4);
    }

    static String decrypt(String b64) throws Exception {
        Cipher c = Cipher.getInstance(AesUtil.TRANSFORMATION);
        c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AesUtil.KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(AesUtil.IV.getBytes(StandardCharsets.UTF_8)));
        return new String(c.doFinal(Base64.getMimeDecoder().decode(b64)), StandardCharsets.UTF_8);
    }

    /** The stand-in for face comparison: the Base64 text decodes to an image (JPEG, PNG, GIF, BMP, WebP). */
    static boolean isImage(String b64) {
        try {
            byte[] b = Base64.getMimeDecoder().decode(b64.trim());
            if (b.length < 12) return false;
            boolean magic = (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8
                    || (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G'
                    || b[0] == 'G' && b[1] == 'I' && b[2] == 'F'
                    || b[0] == 'R' && b[1] == 'I' && b[2] == 'F' && b[3] == 'F' && b[8] == 'W' && b[9] == 'E';
            return magic || ImageIO.read(new ByteArrayInputStream(b)) != null;
        } catch (Exception e) {
            return false;
        }
    }
}
