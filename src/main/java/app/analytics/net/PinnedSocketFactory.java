/*
 * Builds a TLS context whose trust managers come from the platform's default key store, and
 * forwards every socket creation to that context's factory. Each socket it returns first passes
 * through secure, which narrows an SSLSocket's enabled protocols to TLSv1.2. The static instance
 * starts null and is not set by this class; hostnameVerifier is the platform default verifier,
 * kept beside it.
 */
package app.analytics.net;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * SSL socket factory for the stat posts: TLS only, trusting the platform's trusted certificates,
 * with strict host name checks (hostnameVerifier). Made once and kept in instance.
 */
public class PinnedSocketFactory extends SSLSocketFactory {
    public static PinnedSocketFactory instance;

    public static final HostnameVerifier hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

    private final SSLSocketFactory delegate;

    public PinnedSocketFactory() throws GeneralSecurityException, IOException {
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory load the system's default trusted certificates.
        tmf.init((KeyStore) null);
        SSLContext context = SSLContext.getInstance("TLS");
        // No key managers, so no client certificate is offered; the null SecureRandom takes the
        // default source.
        context.init(null, tmf.getTrustManagers(), null);
        delegate = context.getSocketFactory();
    }

    private Socket secure(Socket socket) {
        // Sockets that are not SSLSocket pass through unchanged; with only TLSv1.2 enabled, a
        // server offering no TLSv1.2 fails the handshake.
        if (socket instanceof SSLSocket) {
            ((SSLSocket) socket).setEnabledProtocols(new String[]{"TLSv1.2"});
        }
        return socket;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // Layers TLS over the already connected socket s; autoClose decides whether closing the
        // TLS socket also closes s.
        return secure(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return secure(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return secure(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return secure(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return secure(delegate.createSocket(address, port, localAddress, localPort));
    }
}
