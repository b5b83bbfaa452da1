// Stand-in for cling (org.fourthline.cling.model.message.UpnpResponse): handed to failure(); the app reads none of it.
package org.fourthline.cling.model.message;

public class UpnpResponse {
}
