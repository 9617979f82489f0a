package pellaren.omlib;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_5455;

import org.junit.jupiter.api.Test;

import pellaren.omlib.client.compat.ClientNetworkCompat;
import pellaren.omlib.core.security.AccessLevel;
import pellaren.omlib.core.security.TrustedPlayer;
import pellaren.omlib.network.OMLibPackets;
import pellaren.omlib.network.TrustPackets;
import pellaren.omlib.security.PlayerAdapter;

class TrustTest {
    private final TestHost host = new TestHost();
    private final class_2338 pos = new class_2338(0, 0, 0);
    private final TestHost.Vault vault = host.vault(pos);
    private final class_3222 owner = host.player("Owner");
    private final class_3222 friend = host.player("Friend");
    private final class_3222 stranger = host.player("Stranger");

    private void send(class_3222 from, Runnable send) {
        class_310.method_1551().field_1724 = from;
        send.run();
    }

    @Test
    void trustPacketsChangeTrustOnlyForAdminsOfTheHost() {
        vault.trust.setOwner(PlayerAdapter.identity(owner));

        send(stranger, () -> ClientNetworkCompat.sendToServer(OMLibPackets.ADD_TRUSTED_PLAYER, new TrustPackets.Add(pos, "Friend")));
        assertTrue(vault.trust.getTrustedPlayers().isEmpty());
        assertEquals("message.omlib.no_permission", stranger.chat.get(0).getString());

        send(owner, () -> ClientNetworkCompat.sendToServer(OMLibPackets.ADD_TRUSTED_PLAYER, new TrustPackets.Add(pos, " friend ")));
        send(owner, () -> ClientNetworkCompat.sendToServer(OMLibPackets.ADD_TRUSTED_PLAYER, new TrustPackets.Add(pos, "Nobody")));
        assertEquals("Friend", vault.trust.getTrustedPlayers().get(0).getName());
        assertEquals("message.omlib.player_not_found", owner.chat.get(0).getString());

        // Only single steps are accepted; the owner's own step goes through.
        send(owner, () -> ClientNetworkCompat.sendToServer(OMLibPackets.CHANGE_ACCESS_LEVEL,
                new TrustPackets.ChangeAccess(pos, friend.method_7334().id(), 2)));
        assertEquals(AccessLevel.NONE, vault.trust.getTrustedPlayers().get(0).getAccessLevel());
        send(owner, () -> ClientNetworkCompat.sendToServer(OMLibPackets.CHANGE_ACCESS_LEVEL,
                new TrustPackets.ChangeAccess(pos, friend.method_7334().id(), 1)));
        assertEquals(AccessLevel.OPEN_GUI, vault.trust.getTrustedPlayers().get(0).getAccessLevel());

        // Disowning takes the owner, and leaves the block open.
        send(friend, () -> ClientNetworkCompat.sendToServer(OMLibPackets.DISOWN, new TrustPackets.Disown(pos)));
        assertEquals(owner.method_7334().id(), vault.getOwner().uuid());
        send(owner, () -> ClientNetworkCompat.sendToServer(OMLibPackets.DISOWN, new TrustPackets.Disown(pos)));
        assertNull(vault.getOwner());
        assertEquals("message.omlib.disowned", owner.actionBar.get(0).getString());
    }

    @Test
    void trustPacketsAreDroppedOutOfRange() {
        friend.method_5814(20, 0, 0);
        send(friend, () -> ClientNetworkCompat.sendToServer(OMLibPackets.ADD_TRUSTED_PLAYER, new TrustPackets.Add(pos, "Owner")));
        assertTrue(vault.trust.getTrustedPlayers().isEmpty());
        assertTrue(friend.chat.isEmpty());
    }

    @Test
    void ownerAndTrustedPlayersSurviveSaveAndLoad() {
        vault.trust.setOwner(PlayerAdapter.identity(owner));
        vault.trust.setTrustedPlayers(List.of(new TrustedPlayer(friend.method_7334().id(), "Friend", AccessLevel.CHANGE_SETTINGS)));
        class_2487 saved = vault.method_38244(class_5455.field_40585);

        TestHost.Vault loaded = host.vault(new class_2338(1, 0, 0));
        loaded.method_58690(saved, class_5455.field_40585);
        assertEquals(PlayerAdapter.identity(owner), loaded.getOwner());
        TrustedPlayer trusted = loaded.trust.getTrustedPlayers().get(0);
        assertEquals(List.of(friend.method_7334().id(), "Friend", AccessLevel.CHANGE_SETTINGS),
                List.of(trusted.getUuid(), trusted.getName(), trusted.getAccessLevel()));

        // A save without an owner loads as unowned, over an owner already there.
        loaded.clearOwner();
        vault.method_58690(loaded.method_38244(class_5455.field_40585), class_5455.field_40585);
        assertNull(vault.getOwner());
    }
}
