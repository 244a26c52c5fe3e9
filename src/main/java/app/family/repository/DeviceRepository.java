package app.family.repository;

import com.dallenia.safepath.family.core.data.model.Device;
import com.dallenia.safepath.family.core.data.model.DeviceUrlFilter;
import com.dallenia.safepath.family.core.data.model.Registration;
import com.dallenia.safepath.family.core.data.model.command.DeviceCommand;

import g.i.k.c;

import java.util.List;

import l.d.b;
import l.d.e_2;
import l.d.i_2;
import l.d.s_2;

public interface DeviceRepository {
  b saveDevice(Device device);

  b saveDevice(Device device, boolean flag);

  Device get();

  List<Device> getAll();

  b registerDevice(Registration registration);

  b unlinkDevice(String udid);

  b removeDevice(String udid);

  b removeAllDevices();

  i_2<Device> watchDevice(String udid, c<Boolean, String> condition);

  i_2<DeviceUrlFilter> getUrlFilter(String udid);

  b setUrlFilter(String udid, DeviceUrlFilter filter);

  b sendCommand(String udid, DeviceCommand command);

  b uploadImage(String udid, byte[] image);

  e_2<List<Device>> fetchAllDevices();

  s_2<Device> fetchDevice(String udid);

  s_2<Device> observeCurrentDevice();

  Device findDevice(String udid);

  b resetDevice();

  b clearCache();
}
