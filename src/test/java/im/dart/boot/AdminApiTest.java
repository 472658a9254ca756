/*
 * Drives the admin HTTP API end to end through MockMvc, in a full Spring Boot context with an
 * in-memory H2 database and a test upload directory. Helpers send JSON POSTs with a token header,
 * log in to read the token back, and grant every stored API to menu 1 so the admin account gets
 * past the filter. All tests share one context, so the database and the DefConfig bean carry over
 * between tests. Tests that flip a config flag restore it in finally, and created accounts use
 * distinct names.
 */
package im.dart.boot;

import com.jayway.jsonpath.JsonPath;
import com.warrenstrange.googleauth.GoogleAuthenticator;

import im.dart.boot.business.admin.config.DefConfig;
import im.dart.boot.business.admin.entity.SystemApi;
import im.dart.boot.business.admin.service.SystemApiService;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.ResultMatcher;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.not;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/**
 * The database name differs from DebugTest's, and uploads land under target so the file test can
 * read them back.
 */
@SpringBootTest(properties = {"spring.datasource.url=jdbc:h2:mem:admin", "im.dart.file.save-path=target/test-uploads/"})
@AutoConfigureMockMvc
class AdminApiTest {
    private static final String ADMIN = "/admin/system-admin";
    private static final String API = "/admin/system-api";

    @Autowired
    private MockMvc mvc;
    @Autowired
    private DefConfig config;
    @Autowired
    private SystemApiService apiService;

    // AuthFilter 按 servletPath 匹配, MockMvc 默认为空
    private ResultActions call(MockHttpServletRequestBuilder req) throws Exception {
        return mvc.perform(req.with(r -> {
            r.setServletPath(r.getRequestURI());
            return r;
        }));
    }
    // The token header is always sent, even as an empty string, and the refusal test expects an
    // empty token to be treated like a missing one.
    private MockHttpServletRequestBuilder json(String uri, String token, String body) {
        return post(uri).header("token", token).contentType(MediaType.APPLICATION_JSON).content(body);
    }
    private ResultActions upload(String uri, String name, byte[] bytes, String token) throws Exception {
        return call(multipart("/admin/system-file" + uri).file(new MockMultipartFile("file", name, null, bytes)).header("token", token));
    }
    private static ResultMatcher code(int code) {
        return jsonPath("$.code").value(code);
    }
    private String login(String account, String password) throws Exception {
        // Values are pasted into the JSON without escaping, so accounts and passwords used here
        // must not contain quotes or backslashes.
        String body = "{\"account\":\"" + account + "\",\"password\":\"" + password + "\"}";
        // Asserting code 0 first makes a failed login fail at this assertion, rather than later
        // when the token path is read.
        return JsonPath.read(call(json(ADMIN + "/login", "", body)).andExpect(code(0))
                .andReturn().getResponse().getContentAsString(), "$.data.token");
    }
    // 测试自己把所有权限放到菜单1, 再登录
    private String adminToken() throws Exception {
        apiService.findAllSimple().forEach(api -> apiService.addByMenuIdAndApiId(1L, api.getId()));
        return login("admin", "admin123");
    }
    private int createAdmin(String token, String account) throws Exception {
        // Every account gets password p1 and a nick equal to its name. The page query then expects
        // exactly one match, so names must be unique across the shared database.
        call(json(ADMIN + "/create", token, "{\"account\":\"" + account + "\",\"password\":\"p1\",\"nick\":\"" + account + "\"}"))
                .andExpect(code(0));
        String page = call(json(ADMIN + "/page", token, "{\"param\":{\"nick\":\"" + account + "\"}}"))
                .andExpect(jsonPath("$.data.total").value(1)).andReturn().getResponse().getContentAsString();
        return JsonPath.read(page, "$.data.rows[0].id");
    }

    @Test
    void filterRefusesUntilTheAdminMenuHoldsTheApi() throws Exception {
        // Looks up the stored record for allSimple by its URI; orElseThrow fails the test if no
        // such record exists.
        SystemApi allSimple = apiService.findAllSimple().stream()
                .filter(api -> api.getUri().equals(API + "/allSimple")).findAny().orElseThrow();
        apiService.delByMenuIdAndApiId(1L, allSimple.getId());
        String token = login("admin", "admin123");
        // Four refusals follow: no token, an unknown token, a valid token whose menu lacks the
        // API, and a valid token on a path that no handler maps.
        call(json(API + "/allSimple", "", "")).andExpect(code(4010));
        call(json(API + "/allSimple", "unknown", "")).andExpect(code(4010));
        call(json(API + "/allSimple", token, "")).andExpect(code(4010));
        call(json("/unmapped", token, "")).andExpect(code(4010));
        // After the grant is restored, a fresh login is used. The listed URIs are stored as
        // patterns, such as the one ending in {rnd}.
        apiService.addByMenuIdAndApiId(1L, allSimple.getId());
        call(json(API + "/allSimple", login("admin", "admin123"), "")).andExpect(code(0))
                .andExpect(jsonPath("$.data[*].uri", hasItem(ADMIN + "/login-verify-code/{rnd}")));
    }

    @Test
    void menuApisAreAddedAndRemoved() throws Exception {
        String token = adminToken();
        call(json(API + "/addByMenuId", token, "{\"menuId\":2,\"apiId\":1}")).andExpect(code(0));
        call(json(API + "/findByMenuId", token, "{\"menuId\":2}")).andExpect(jsonPath("$.data[*].id", contains(1)));
        call(json(API + "/delByMenuId", token, "{\"menuId\":2,\"apiId\":1}")).andExpect(code(0));
        call(json(API + "/findByMenuId", token, "{\"menuId\":2}")).andExpect(jsonPath("$.data").isEmpty());
        call(json(API + "/addByMenuId", token, "{\"menuId\":2}")).andExpect(code(4001));
    }

    @Test
    void createdAdminGetsRolesChangesPasswordAndInfo() throws Exception {
        String token = adminToken();
        int id = createAdmin(token, "bob");
        // A repeated account gives 4002, and a missing nick gives 4001.
        call(json(ADMIN + "/create", token, "{\"account\":\"bob\",\"password\":\"p\",\"nick\":\"b\"}")).andExpect(code(4002));
        call(json(ADMIN + "/create", token, "{\"account\":\"amy\",\"password\":\"p\"}")).andExpect(code(4001));
        call(json(ADMIN + "/admin/roles/update", token, "{\"adminId\":" + id + ",\"roleIds\":[1]}")).andExpect(code(0));
        call(json(ADMIN + "/admin/role", token, "{\"adminId\":" + id + "}")).andExpect(jsonPath("$.data[*].id", contains(1)));

        call(json(ADMIN + "/login", "", "{\"account\":\"bob\",\"password\":\"bad\"}")).andExpect(code(4002));
        String bob = login("bob", "p1");
        call(json(ADMIN + "/change/pass", bob, "{\"oldPass\":\"bad\",\"newPass\":\"p2\"}")).andExpect(code(4002));
        call(json(ADMIN + "/change/pass", bob, "{\"oldPass\":\"p1\",\"newPass\":\"p2\"}")).andExpect(code(0));
        bob = login("bob", "p2");
        // The body asks for id 1, yet the response holds bob's id, and the later page search finds
        // bob as bobby, so the update applies to the caller.
        call(json(ADMIN + "/update/info", bob, "{\"id\":1,\"nick\":\"bobby\"}")).andExpect(jsonPath("$.data.id").value(id));
        call(json(ADMIN + "/page", token, "{\"param\":{\"nick\":\"bobby\"}}")).andExpect(jsonPath("$.data.rows[*].id", contains(id)));
        call(json(ADMIN + "/current", bob, "")).andExpect(jsonPath("$.data.id").value(id));
        call(json(ADMIN + "/logout", bob, "")).andExpect(code(0));
        call(json(ADMIN + "/current", bob, "")).andExpect(code(4040));

        // Sending no roleIds clears the roles, as the empty list below shows.
        call(json(ADMIN + "/admin/roles/update", token, "{\"adminId\":" + id + "}")).andExpect(code(0));
        call(json(ADMIN + "/admin/role", token, "{\"adminId\":" + id + "}")).andExpect(jsonPath("$.data").isEmpty());
    }

    @Test
    void pageHidesDefaultAccountsUnlessIncluded() throws Exception {
        String token = adminToken();
        createAdmin(token, "carl");
        // Size 100 keeps every account on one page, sorted by id in ascending order.
        String sorted = "{\"size\":100,\"sorts\":[{\"filed\":\"id\",\"asc\":true}]}";
        call(json(ADMIN + "/page", token, sorted)).andExpect(jsonPath("$.data.rows[*].id", not(hasItem(1))));
        // Only the value contains "id", so the replace turns the sort field into "id desc", which
        // is refused with 4002.
        call(json(ADMIN + "/page", token, sorted.replace("id", "id desc"))).andExpect(code(4002));
        // The flag lives on the shared DefConfig bean, so finally puts it back for later tests.
        config.setAdminIncludeDefaultAccount(true);
        try {
            call(json(ADMIN + "/page", token, sorted)).andExpect(jsonPath("$.data.rows[0].id").value(1));
        } finally {
            config.setAdminIncludeDefaultAccount(false);
        }
    }

    @Test
    void loginChecksThePictureCode() throws Exception {
        config.setAdminVerifyCode(true);
        try {
            MockHttpSession session = new MockHttpSession();
            call(get(ADMIN + "/login-verify-code/1").session(session)).andExpect(content().contentTypeCompatibleWith("image/png"));
            // The image request stores the expected text in the session under LOGIN_VERIFY_CODE,
            // and the test reads it from there.
            String code = (String) session.getAttribute("LOGIN_VERIFY_CODE");
            String body = "{\"account\":\"admin\",\"password\":\"admin123\",\"code\":\"%s\"}";
            call(json(ADMIN + "/login", "", body.formatted("")).session(session)).andExpect(code(4001));
            call(json(ADMIN + "/login", "", body.formatted("wrong")).session(session)).andExpect(code(4002));
            // The code is sent lowercased and is still accepted in the same session after two
            // failed tries.
            call(json(ADMIN + "/login", "", body.formatted(code.toLowerCase())).session(session)).andExpect(code(0));
        } finally {
            config.setAdminVerifyCode(false);
        }
    }

    @Test
    void loginChecksTheTimeCode() throws Exception {
        config.setAdminEnableTOTP(true);
        try {
            // The code is computed from a secret fixed in this test, so the server must check
            // against the same secret.
            int code = new GoogleAuthenticator().getTotpPassword("H4T4EL7T2RF7XKPI");
            String body = "{\"account\":\"admin\",\"password\":\"admin123\",\"code\":\"%06d\"}";
            // (code + 1) % 1000000 always differs from code and stays below a million, and %06d
            // pads it to six digits. For example, 999999 becomes 0, which is sent as 000000.
            call(json(ADMIN + "/login", "", body.formatted((code + 1) % 1000000))).andExpect(code(4002));
            call(json(ADMIN + "/login", "", body.formatted(code))).andExpect(code(0));
        } finally {
            config.setAdminEnableTOTP(false);
        }
    }

    @Test
    void filesAreStoredUnderTheirMd5() throws Exception {
        String token = adminToken();
        byte[] bytes = {1, 2, 3};
        // This is the expected MD5 hex of the three bytes. The stored name is the digest plus the
        // lowercased extension, so a.PNG is saved as <md5>.png.
        String md5 = "5289df737df57326fcdd22597afb1fac";
        upload("/upload", "a.PNG", bytes, token).andExpect(jsonPath("$.data").value("http://localhost/files/" + md5 + ".png"));
        assertArrayEquals(bytes, Files.readAllBytes(Path.of("target/test-uploads", md5 + ".png")));
        // The same bytes under a zip name get the same digest with .zip, so the stored name
        // follows content and extension, not the original filename.
        upload("/front-update", "front.zip", bytes, token).andExpect(jsonPath("$.data").value("http://localhost/files/" + md5 + ".zip"));
        assertArrayEquals(bytes, Files.readAllBytes(Path.of("target/test-uploads", md5 + ".zip")));
    }

    @Test
    void filesAreRefused() throws Exception {
        String token = adminToken();
        // An .exe is refused with 4002, and an empty file with 4000.
        upload("/upload", "a.exe", new byte[]{1}, token).andExpect(code(4002));
        upload("/upload", "a.png", new byte[0], token).andExpect(code(4000));
        // A blank save path makes front-update answer 5010; finally restores the path the context
        // started with.
        config.setFileSavePath("");
        try {
            upload("/front-update", "a.zip", new byte[]{1}, token).andExpect(code(5010));
        } finally {
            config.setFileSavePath("target/test-uploads/");
        }
    }
}
