/*
 * Callbacks reporting a login failure code or the resulting token.
 */
package manager.login;

/**
 * 登陆异常反馈
 */

public interface LoginListener {

    void onError(int error_id);

    void onSuccess(String token);
}
