package backend;

import com.evdaro.safeandfound.StartedApp;

import java.io.IOException;

import org.junit.rules.ExternalResource;

/** Test rule: the backend stand-in, started before each test on the app's port (or the one given) and stopped after it. */
public final class BackendRule extends ExternalResource {

    private final int port;
    private BackendStub stub;

    public BackendRule() {
        this(StartedApp.BACKEND_PORT);
    }

    public BackendRule(int port) {
        this.port = port;
    }

    /** The running stand-in: a test may stop it and restart it. */
    public BackendStub get() {
        return stub;
    }

    @Override
    protected void before() throws IOException {
        stub = BackendStub.start(port);
    }

    @Override
    protected void after() {
        stub.stop();
    }
}
