/*
 * Stand-in for the ERP/procurement/inventory servers: the returns area (issue 13).
 */
package server;

public class Returns {

	static void register(StandInServer s) {
	}
}
