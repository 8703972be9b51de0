/*
 * Checks that DataTools.readBody scans past leading bytes to a frame header and gives -1 with no
 * header or a wrong version byte. Otherwise it returns the JSON length plus 4 and leaves the
 * buffer at the op int.
 */
package talravo.smsPack;

import static org.junit.Assert.assertEquals;

import java.nio.ByteBuffer;
import java.util.Collections;

import org.junit.Test;

public class DataToolsTest {

	@Test
	public void readBodyFindsTheHeaderAndChecksTheVersion() {
		byte[] frame = DataTools.writeBody(102, Collections.singletonMap("inviteCode", "A1")).array();
		byte[] shifted = new byte[frame.length + 3];
		System.arraycopy(frame, 0, shifted, 3, frame.length);

		assertEquals(-1, DataTools.readBody(ByteBuffer.wrap(new byte[32])));
		// Index 7 is the version byte: 3 leading bytes plus the 4-byte header.
		shifted[7] = 8;
		assertEquals(-1, DataTools.readBody(ByteBuffer.wrap(shifted)));
		shifted[7] = DataTools.PROTOCAL_VERSION;
		ByteBuffer buffer = ByteBuffer.wrap(shifted);
		// 19 JSON chars plus 4 gives 23.
		assertEquals("{\"inviteCode\":\"A1\"}".length() + 4, DataTools.readBody(buffer));
		assertEquals(102, buffer.getInt());
	}
}
