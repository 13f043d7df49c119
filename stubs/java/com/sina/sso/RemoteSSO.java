// Stands in for the Sina Weibo SSO service (not in the tree).
package com.sina.sso;

public interface RemoteSSO {
}
