package gson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class GetUserDetailsResponseTest {
    @Test
    public void parsesTheReplyAndKeepsTheEmptyDetailsWhenTheKeyIsAbsent() {
        GetUserDetailsResponse reply = GetUserDetailsResponse.parseJSON(
                "{\"status\":200,\"callName\":\"getUserDetails\",\"response\":{\"_id\":\"u1\",\"verifiedBoxman\":true,"
                        + "\"profile\":{\"userMode\":1,\"firstName\":\"Ada\"}}}");
        assertEquals("200", reply.status);
        assertEquals("Ada", reply.response.profile.firstName);
        assertEquals(1, reply.response.profile.userMode);
        assertNotNull(GetUserDetailsResponse.parseJSON("{\"status\":404}").response);
        assertNull(GetUserDetailsResponse.parseJSON("{\"response\":null}").response);
    }
}
