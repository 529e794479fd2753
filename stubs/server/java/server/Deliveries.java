/*
 * Stand-in for the ERP/procurement/inventory servers: the deliveries area (issue 12).
 */
package server;

public class Deliveries {

	static void register(StandInServer s) {
	}
}
