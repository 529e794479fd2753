/*
 * Stand-in for the ERP/procurement/inventory servers: the plans area (issue 14).
 */
package server;

public class Plans {

	static void register(StandInServer s) {
	}
}
