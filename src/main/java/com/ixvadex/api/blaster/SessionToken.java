package com.ixvadex.api.blaster;

import java.util.UUID;

/**
 * The client's token for the setup service; a new token is made for each client instance and
 * presented when the blaster is activated.
 */
public class SessionToken {
    private final String token = UUID.randomUUID().toString();

    public String getToken() {
        return token;
    }
}
