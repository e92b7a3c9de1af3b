package standin;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.broker.security.IAuthenticator;
import io.moquette.broker.security.IAuthorizatorPolicy;
import io.moquette.broker.subscriptions.Topic;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttQoS;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Properties;

/**
 * Push server stand-in: the served Moquette MQTT broker, embedded on 127.0.0.1 with no store and no
 * websocket, sending each message at once. A client signs in with its account and a token the
 * cloud stand-in issued to that account, and may only read the topic named after its account; the
 * cloud stand-in publishes its devices' frames there.
 */
public class PushBroker {

    private final Server server = new Server();
    private final int port;

    public PushBroker(final CloudServer cloud) throws IOException {
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        Properties properties = new Properties();
        properties.setProperty("host", "127.0.0.1");
        properties.setProperty("port", String.valueOf(port));
        properties.setProperty("websocket_port", "disabled");
        properties.setProperty("immediate_buffer_flush", "true");
        properties.setProperty("allow_anonymous", "false");
        IAuthenticator authenticator = (clientId, username, password) ->
                username != null && password != null
                        && username.equals(cloud.accountOf(new String(password, StandardCharsets.UTF_8)));
        IAuthorizatorPolicy policy = new IAuthorizatorPolicy() {
            @Override
            public boolean canWrite(Topic topic, String user, String client) {
                return false;
            }

            @Override
            public boolean canRead(Topic topic, String user, String client) {
                return topic.toString().equals(user);
            }
        };
        server.startServer(new MemoryConfig(properties), Collections.emptyList(), null, authenticator, policy);
        cloud.broker = this;
    }

    public String url() {
        return "tcp://127.0.0.1:" + port;
    }

    /** Publishes a payload on an account's topic. */
    public void publish(String account, String payload) {
        server.internalPublish(MqttMessageBuilders.publish().topicName(account).qos(MqttQoS.AT_LEAST_ONCE).retained(false)
                .payload(Unpooled.copiedBuffer(payload, StandardCharsets.UTF_8)).build(), "cloud");
    }

    public void stop() {
        server.stopServer();
    }
}
