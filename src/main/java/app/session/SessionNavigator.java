/*
 * Supplies the current session by asking the SessionHolder passed at construction on every call,
 * keeping no copy itself.
 */
package app.session;

import app.model.Session;

public final class SessionNavigator extends SessionProvider {
    public final SessionHolder session;

    public SessionNavigator(SessionHolder sessionHolder) {
        this.session = sessionHolder;
    }

    @Override
    public final Session currentSession() {
        return this.session.session();
    }
}
