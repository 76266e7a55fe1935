/*
 * Declares an empty public class in the session data package.
 */
package app.data.session;

public class SessionState {
}
