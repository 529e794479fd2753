/*
 * Stand-in for the ERP/procurement/inventory servers: the inventory area (issue 16).
 */
package server;

public class Inventory {

	static void register(StandInServer s) {
	}
}
