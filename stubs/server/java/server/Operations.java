/*
 * Stand-in for the ERP/procurement/inventory servers: the operations area (issue 19).
 */
package server;

public class Operations {

	static void register(StandInServer s) {
	}
}
