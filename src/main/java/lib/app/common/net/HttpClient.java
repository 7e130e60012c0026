package lib.app.common.net;

/**
 * The name v2 gives common.platform.core.net.HttpClient; getInstance() is that one client.
 */
public class HttpClient extends common.platform.core.net.HttpClient {
}
