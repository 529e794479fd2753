/*
 * Stand-in for the ERP/procurement/inventory servers: the orders area (issue 11).
 */
package server;

public class Orders {

	static void register(StandInServer s) {
	}
}
