/*
 * Stand-in for the ERP/procurement/inventory servers: the dispatch menu area: a dispatch's service times,
 * its service record and close application, the internal-support application and its handling by the technical
 * manager, and the repair photo uploads. All of them change the shared tables of Dispatches.java (dispatches,
 * serviceTimes, repairPhotos), which GetDispInfo, GetDispServiceTime and GetRepairImageByDisp read back.
 * Dictionaries (seed: server-data.json): machineBeginStatus, machineEndStatus, closeOrderCodes.
 */
package server;

import java.util.Arrays;
import java.util.Base64;
import java.util.Map;

public class DispatchMenu {

	/** The service record fields AddServiceTime and ApplyCloseClick write into the dispatch. */
	static final String[] SERVICE = { "InitialEptStatus", "EndEptStatus", "Signature", "ServiceRecord", "Symptom", "ServicePerform",
			"Remark", "SendOrderDate", "ExpressNo", "Req_Person", "Req_mobile", "Req_Tel", "IsUserFactoryPart" };
	static final String[] EQU_TYPES = { "软件", "硬件", "系统稳定性", "图像质量", "安全问题", "系统操作", "文件管理" };
	static final String[] EQU_STATES = { "故障照片", "更换上的备件照片", "更换后的备件照片" };

	static void register(StandInServer s) {
		s.on("DictionaryApp", "MachineBeginStatus", r -> Data.ok(Data.pick(Data.table("machineBeginStatus"), "ID", "InitialEptStatus")));
		s.on("DictionaryApp", "MachineEndStatus", r -> Data.ok(Data.pick(Data.table("machineEndStatus"), "ID", "EndEptStatus")));
		s.on("DictionaryApp", "CloseOrderCode", r -> Data.ok(Data.pick(Data.table("closeOrderCodes"), "ID", "CheckCode")));
		s.on("DispatchManagerApp", "EditServiceTime", r -> {
			if (Data.find("dispatches", "id", r.p("DispID")) == null) {
				return Data.err("派工单不存在");
			}
			if (r.p("ArriveTime").isEmpty() || r.p("LeaveTime").isEmpty()) {
				return Data.err("请填写到达时间和离开时间");
			}
			if (r.p("LeaveTime").compareTo(r.p("ArriveTime")) < 0) {
				return Data.err("离开时间不能早于到达时间");
			}
			Map<String, Object> t;
			if (r.p("ID").isEmpty()) {
				t = Data.insert("serviceTimes", Data.row("ID", Data.nextId("serviceTimes", "ID"), "DispID", r.p("DispID")));
			} else {
				t = Data.find("serviceTimes", "ID", r.p("ID"));
				if (t == null || !Data.eq(t, "DispID", r.p("DispID"))) {
					return Data.err("服务时间不存在");
				}
			}
			t.putAll(Data.fromReq(r, "ArriveTime", "LeaveTime", "TravelTime"));
			t.put("CreateName", r.p("CurrentUserRealName"));
			return Data.ok(null, "message", "保存成功");
		});
		s.on("DispatchManagerApp", "DelServiceTimeByID", r -> Data.delete("serviceTimes", "ID", r.p("ServiceTimeID")) > 0
				? Data.ok(null, "message", "删除成功") : Data.err("服务时间不存在"));
		s.on("DispatchManagerApp", "AddServiceTime", r -> service(r, false));
		s.on("DispatchManagerApp", "ApplyCloseClick", r -> service(r, true));
		s.on("DispatchManagerApp", "AddTechnologyApplication", r -> {
			Map<String, Object> d = Data.find("dispatches", "Dispatch_id", r.p("Dispatch_id"));
			if (d == null) {
				return Data.err("派工单不存在");
			}
			if (r.p("ManagerRealName").isEmpty()) {
				return Data.err("请选择负责人");
			}
			d.putAll(Data.fromReq(r, "ManagerRealName", "ManagerTel", "MachineState", "Engineer", "EngineerTel", "Fault", "ProAppearDate"));
			if (!r.p("ManagerUserName").isEmpty()) {
				d.put("ManagerUserName", r.p("ManagerUserName"));
			}
			d.put("site", r.p("Site"));
			d.put("TaSymptom", r.p("Symptom"));
			d.put("TaServicePerform", r.p("ServicePerform"));
			d.put("TechnologySupportType", "已申请内部支持");
			d.put("TechnologyType", "内部支持");
			d.put("SurpportTypeCode", "1");
			return Data.ok(null, "message", "申请成功");
		});
		s.on("DispatchManagerApp", "UpdateTechnologyApplication", r -> {
			Map<String, Object> d = Data.find("dispatches", "Dispatch_id", r.p("Dispatch_ID"));
			if (d == null) {
				return Data.err("派工单不存在");
			}
			if (String.valueOf(d.get("TechnologySupportType")).isEmpty()) {
				return Data.err("该派工单没有技术支持申请");
			}
			d.putAll(Data.fromReq(r, "DealProc", "AppliyReason", "TechSum", "TechnologyType", "Admin_Check_Code", "Admin_Check_Remark"));
			return Data.ok(null, "message", "处理成功");
		});
		s.on("DispatchManagerApp", "EquipmentRepairUpload", r -> {
			if (Data.find("dispatches", "Dispatch_id", r.p("Dispatch_id")) == null) {
				return Data.err("派工单不存在");
			}
			// The app URL-encodes these before the form encoding: decode once more.
			String type = StandInServer.decode(r.p("EquType"));
			String status = StandInServer.decode(r.p("EquStatus"));
			String image = StandInServer.decode(r.p("ImageBase64"));
			if (!Arrays.asList(EQU_TYPES).contains(type) || !Arrays.asList(EQU_STATES).contains(status)) {
				return Data.err("照片类型不正确");
			}
			byte[] bytes;
			try {
				bytes = Base64.getMimeDecoder().decode(image);
			} catch (IllegalArgumentException e) {
				bytes = new byte[0];
			}
			if (bytes.length == 0) {
				return Data.err("照片为空");
			}
			String id = Data.nextId("repairPhotos", "id");
			String name = "repair_" + r.p("Dispatch_id") + "_" + id + ".jpg";
			Data.putImage(name, bytes);
			Data.insert("repairPhotos", Data.row("id", id, "Dispatch_id", r.p("Dispatch_id"), "UploadUrl", Dispatches.UPLOAD, "UploadName", name,
					"EquType", type, "EquStatus", status, "CreateName", StandInServer.decode(r.p("CreateName")), "CreateTime", Data.now()));
			return Data.ok(null, "message", "上传成功");
		});
	}

	/** AddServiceTime (save) and ApplyCloseClick (close): the service record into the dispatch. */
	private static Object service(StandInServer.Req r, boolean close) {
		Map<String, Object> d = Data.find("dispatches", "Dispatch_id", r.p("Dispatch_id"));
		if (d == null) {
			return Data.err("派工单不存在");
		}
		if (close && "closed".equalsIgnoreCase(String.valueOf(d.get("ApplyClose")))) {
			return Data.err("该派工单已申请关单");
		}
		d.putAll(Data.fromReq(r, SERVICE));
		if (r.has("ExCompany")) {
			d.put("ExCompany", r.p("ExCompany"));
		}
		if (!close) {
			return Data.ok(null, "message", "保存成功");
		}
		d.put("SignDate", r.p("SignDate"));
		d.put("ApplyClose", "Closed");
		return Data.ok(null, "message", "申请关单成功");
	}
}
