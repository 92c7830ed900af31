package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the object store the avatar upload puts into (Aliyun OSS, which can't be had
 * here), on the backend stand-in's address: the app's OSS client (setting oss_endpoint) puts
 * an object with the security token that /aliyun/sts issued (MeRoutes), this keeps its bytes
 * under its path, and GET of the same path (the URL the app stores, setting oss_object_url)
 * gives them back. A put without a valid, unexpired token is refused as OSS refuses it.
 */
final class ObjectStore {

    private ObjectStore() {
    }

    static void register(Backend b) {
        Map<String, byte[]> objects = new HashMap<>();
        b.data.put("objectStore", objects);
        b.route("PUT", "/{prefix}/{name}", c -> {
            JSONObject issued = b.data.getJSONObject("meStsTokens").getJSONObject(c.headers.get("x-oss-security-token"));
            if (issued == null || issued.getLongValue("expires") < System.currentTimeMillis()) {
                return new Backend.Raw(403, "application/xml",
                        "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>InvalidSecurityToken</Code>"
                                + "<Message>The security token you provided is invalid.</Message></Error>");
            }
            objects.put(c.path, c.bytes);
            return new Backend.Raw(200, "text/plain", "");
        });
        b.route("GET", "/avatar/{name}", c -> {
            byte[] bytes = objects.get(c.path);
            return bytes == null ? new Backend.Raw(404, "text/plain", "no such object") : new Backend.Raw(200, "image/jpeg", bytes);
        });
    }
}
