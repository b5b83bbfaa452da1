// Stand-in for cling (org.fourthline.cling.support.model.ProtocolInfos): a protocol info list; the app reads none.
package org.fourthline.cling.support.model;

public class ProtocolInfos {
}
