/*
 * Stand-in for the ERP/procurement/inventory servers: the home screens area (issue 7).
 */
package server;

public class Home {

	static void register(StandInServer s) {
	}
}
