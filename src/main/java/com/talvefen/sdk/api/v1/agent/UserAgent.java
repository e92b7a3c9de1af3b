package com.talvefen.sdk.api.v1.agent;

/**
 * Account calls of the v1 SDK; its replies are handled by UserAgent$1 (login) and UserAgent$2/$3
 * (image upload).
 */
public class UserAgent {
}
