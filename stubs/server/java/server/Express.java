/*
 * Stand-in for the ERP/procurement/inventory servers: the express area (issue 20).
 */
package server;

public class Express {

	static void register(StandInServer s) {
	}
}
