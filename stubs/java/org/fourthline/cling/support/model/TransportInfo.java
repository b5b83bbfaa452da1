// Stand-in for cling (org.fourthline.cling.support.model.TransportInfo): the renderer's transport state; the app
// reads none of it.
package org.fourthline.cling.support.model;

public class TransportInfo {
}
