/*
 * Pairs user names, defaulting to "*", with an access value defaulting to Allow.
 */
package com.calrefen.annotations;

import com.calrefen.enums.Access;

public @interface Permission {
    String[] users() default {"*"};
    Access access() default Access.Allow;
}
