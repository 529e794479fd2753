/*
 * Stand-in for the ERP/procurement/inventory servers: the chat area (issue 17).
 */
package server;

public class Chat {

	static void register(StandInServer s) {
	}
}
