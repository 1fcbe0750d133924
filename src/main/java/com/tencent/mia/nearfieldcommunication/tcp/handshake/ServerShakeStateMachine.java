/*
 * Server side of the handshake: shake() starts a 4 s wait for SYN, and a valid SYN stores the
 * client's public key and enters SynRecvState. SynRecvState sends SYN_ACK with a new random key
 * and waits 2 s for the ACK. A send failure resends SYN_ACK, with a fresh key each time, up to
 * five times. Once the ACK decrypts under the random key the machine is established; it then sends
 * a heartbeat every 25 s and fails if no heartbeat comes back within 10 s of each one sent.
 */
package com.tencent.mia.nearfieldcommunication.tcp.handshake;

import com.tencent.mia.nearfieldcommunication.tcp.TcpServiceWrap;

public class ServerShakeStateMachine extends BaseShakeStateMachine {

	private static final long WAIT_SYN_TIMEOUT = 1000 * 4;
	private static final long WAIT_ACK_TIMEOUT = 1000 * 2;
	private static final int ACK_RETRY_TIMES = 5;

    private ShakingState shakingState = new ShakingState();
    private SynRecvState synRecvState = new SynRecvState();
    private EstablishedState establishedState = new ServerEstablishedState();

    public ServerShakeStateMachine(TcpServiceWrap tcpServiceWrap) {
        super(tcpServiceWrap);
    }

    @Override
    public void shake() {
        setState(shakingState);
    }


    private class ServerEstablishedState extends EstablishedState {

        @Override
        void enter() {
            super.enter();
            scheduleHeartBeat(SERVER_HEARTHEAT);
        }

        @Override
        void onShakeMessagerRecv(byte[] message) {
            super.onShakeMessagerRecv(message);
            // Any heartbeat frame from the client counts as the reply and disarms the 10 s
            // timeout; the next scheduled heartbeat re-arms it.
            if (checkHeartBeatMessage(message) != null) {
                cancelTimeout();
            }
        }

        @Override
        void onTimeout() {
            super.onTimeout();
            setState(failureState);
        }
    }


    private class SynRecvState extends BaseState {

        private int retry = 0;

        @Override
        void exit() {
            super.exit();
            retry = 0;
        }

        @Override
        void onShakeMessageSendFailure(byte[] message) {
            super.onShakeMessageSendFailure(message);
            retry();
        }

        @Override
        void enter() {
            super.enter();
            retry = 0;
            sendServerShakeAck();
            // sendServerShakeAck signals encryption failure only by leaving the random key null,
            // so the key is checked after every send.
            if (null == getRandomKey()) {
                setState(failureState);
                return;
            }
            scheduleTimeout(WAIT_ACK_TIMEOUT);
        }

        private void retry() {
            // The counter starts at 0, so five resends are allowed; a sixth send failure fails the
            // handshake.
            if (retry >= ACK_RETRY_TIMES) {
                setState(failureState);
            } else {
                retry++;
                sendServerShakeAck();
                if (null == getRandomKey()) {
                    setState(failureState);
                    return;
                }
                scheduleTimeout(WAIT_ACK_TIMEOUT);
            }
        }

        @Override
        void onTimeout() {
            super.onTimeout();
            setState(failureState);
        }

        @Override
        String getLabel() {
            return "SyncRecvState";
        }

        @Override
        void onShakeMessagerRecv(byte[] message) {
            super.onShakeMessagerRecv(message);

            // Anything other than a valid ACK, including an early heartbeat, fails the handshake.
            if (checkClientAck(message)) {
                setState(establishedState);
            } else {
                setState(failureState);
            }
        }

    }

    private class ShakingState extends BaseState {

        @Override
        void enter() {
            super.enter();
            //等待SYN超时
            scheduleTimeout(WAIT_SYN_TIMEOUT);
        }

        @Override
        void onTimeout() {
            super.onTimeout();
            setState(failureState);
        }

        @Override
        String getLabel() {
            return "ShakingState";
        }

        @Override
        void onShakeMessagerRecv(byte[] message) {
            super.onShakeMessagerRecv(message);

            // Any frame that is not a parseable SYN fails at once instead of waiting for the
            // timeout.
            if( checkClientSyn(message) ) {
                setState(synRecvState);
            } else  {
                setState(failureState);
            }
        }


    }
}
