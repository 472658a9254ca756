/*
 * Starts a separate context with server.debug turned on. It checks that the OpenAPI document lists
 * the login path and that an API call succeeds without a token.
 */
package im.dart.boot;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.web.servlet.MockMvc;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

@SpringBootTest(properties = {"server.debug=true", "spring.datasource.url=jdbc:h2:mem:debug"})
@AutoConfigureMockMvc
class DebugTest {

    @Autowired
    private MockMvc mvc;

    @Test
    void debugServesTheDocsAndPassesWithoutToken() throws Exception {
        mvc.perform(get("/v3/api-docs")).andExpect(jsonPath("$.paths['/admin/system-admin/login']").exists());
        // No token is sent and the servlet path is left at MockMvc's default, yet the response
        // code is 0.
        mvc.perform(post("/admin/system-api/allSimple")).andExpect(jsonPath("$.code").value(0));
    }
}
