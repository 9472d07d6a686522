// Stand-in for the SmartDeviceLink proxy (a car head unit, not here): a head unit that is connected at once, keeps what the app shows, speaks and sends, answers every request with success on the main thread, and lets a test act as the driver.
package sdl.smartdevicelink.proxy;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import sdl.smartdevicelink.exception.SdlException;
import sdl.smartdevicelink.proxy.interfaces.IProxyListenerALM;
import sdl.smartdevicelink.proxy.rpc.*;
import sdl.smartdevicelink.proxy.rpc.enums.HMILevel;
import sdl.smartdevicelink.proxy.rpc.enums.InteractionMode;
import sdl.smartdevicelink.proxy.rpc.enums.Language;
import sdl.smartdevicelink.proxy.rpc.enums.LockScreenStatus;
import sdl.smartdevicelink.proxy.rpc.enums.TextAlignment;

public class SdlProxyALM {
    public final List<String> shows = new ArrayList<>();
    public final List<String> speaks = new ArrayList<>();
    public final List<String> alerts = new ArrayList<>();
    public final Map<Integer, String> commands = new LinkedHashMap<>();
    public final Map<Integer, List<Choice>> choiceSets = new LinkedHashMap<>();
    public final List<Integer> interactions = new ArrayList<>();
    public final List<RPCRequest> sent = new ArrayList<>();
    private final List<String> files = new ArrayList<>();
    private final IProxyListenerALM listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private int interactionCorrelationID;
    private boolean disposed;

    public SdlProxyALM(IProxyListenerALM listener, String appName, boolean isMediaApp, String appID) throws SdlException {
        this.listener = listener;
        // Unlike the real proxy, which first connects and registers with a head unit, this stub
        // posts an HMI_FULL first-run status to the listener at once.
        post(l -> l.onOnHMIStatus(new OnHMIStatus(HMILevel.HMI_FULL, true)));
    }

    public void choose(int choiceID) {
        PerformInteractionResponse response = new PerformInteractionResponse(choiceID);
        ((RPCResponse) response).correlationID = interactionCorrelationID;
        listener.onPerformInteractionResponse(response);
    }

    public void lockScreen(LockScreenStatus status) {
        listener.onOnLockScreenNotification(new OnLockScreenStatus(status));
    }

    public void pressSoftButton(int softButtonID) {
        listener.onOnButtonPress(new OnButtonPress(softButtonID));
    }

    public void show(String mainText1, String mainText2, String mainText3, String mainText4, Image graphic,
                     Vector<SoftButton> softButtons, Vector<String> customPresets, TextAlignment alignment, int correlationID) throws SdlException {
        shows.add(join(mainText1, mainText2, mainText3, mainText4));
        respond(new ShowResponse(), correlationID, IProxyListenerALM::onShowResponse);
    }

    public void show(String mainText1, String mainText2, TextAlignment alignment, int correlationID) throws SdlException {
        show(mainText1, mainText2, null, null, null, null, null, alignment, correlationID);
    }

    public void speak(String ttsText, int correlationID) throws SdlException {
        speaks.add(ttsText);
        respond(new SpeakResponse(), correlationID, IProxyListenerALM::onSpeakResponse);
    }

    public void speak(Vector<TTSChunk> ttsChunks, int correlationID) throws SdlException {
        speak(text(ttsChunks), correlationID);
    }

    public void scrollablemessage(String body, int timeout, Vector<SoftButton> softButtons, int correlationID) throws SdlException {
        shows.add(body);
        respond(new ScrollableMessageResponse(), correlationID, IProxyListenerALM::onScrollableMessageResponse);
    }

    public void addCommand(int cmdID, String menuText, Vector<String> vrCommands, int correlationID) throws SdlException {
        commands.put(cmdID, menuText);
        respond(new AddCommandResponse(), correlationID, IProxyListenerALM::onAddCommandResponse);
    }

    public void deleteCommand(int cmdID, int correlationID) throws SdlException {
        commands.remove(cmdID);
        respond(new DeleteCommandResponse(), correlationID, IProxyListenerALM::onDeleteCommandResponse);
    }

    public void createInteractionChoiceSet(Vector<Choice> choiceSet, int interactionChoiceSetID, int correlationID) throws SdlException {
        choiceSets.put(interactionChoiceSetID, new ArrayList<>(choiceSet));
        respond(new CreateInteractionChoiceSetResponse(), correlationID, IProxyListenerALM::onCreateInteractionChoiceSetResponse);
    }

    /**
     * The real head unit answers this request itself; here no response is posted, and a test must
     * call choose, which answers synchronously with the last stored correlation ID.
     */
    public void performInteraction(String initPrompt, String displayText, int interactionChoiceSetID, String helpPrompt,
                                   String timeoutPrompt, InteractionMode mode, int timeout, int correlationID) throws SdlException {
        interactions.add(interactionChoiceSetID);
        interactionCorrelationID = correlationID;
    }

    public void setGlobalProperties(String helpPrompt, String timeoutPrompt, int correlationID) throws SdlException {
        respond(new SetGlobalPropertiesResponse(), correlationID, IProxyListenerALM::onSetGlobalPropertiesResponse);
    }

    public void changeregistration(Language sdlLanguage, Language hmiDisplayLanguage, int correlationID) throws SdlException {
        respond(new ChangeRegistrationResponse(), correlationID, IProxyListenerALM::onChangeRegistrationResponse);
    }

    /**
     * Fixed at EN_US here; the real proxy reports the language the head unit registered with.
     */
    public Language getHmiDisplayLanguage() throws SdlException {
        return Language.EN_US;
    }

    public Language getSdlLanguage() throws SdlException {
        return Language.EN_US;
    }

    /**
     * Unlike the real proxy, which sends the request to the head unit, every request here gets a
     * successful response posted to the main looper, with GenericResponse for types not listed.
     */
    public void sendRPCRequest(RPCRequest request) throws SdlException {
        sent.add(request);
        int id = request.getCorrelationID();
        if (request instanceof Alert) {
            Alert alert = (Alert) request;
            alerts.add(join(alert.alertText1, alert.alertText2));
            if (alert.ttsChunks != null) {
                speaks.add(text(alert.ttsChunks));
            }
            respond(new AlertResponse(), id, IProxyListenerALM::onAlertResponse);
        } else if (request instanceof PutFile) {
            files.add(((PutFile) request).getSdlFileName());
            respond(new PutFileResponse(), id, IProxyListenerALM::onPutFileResponse);
        } else if (request instanceof ListFiles) {
            respond(new ListFilesResponse(new ArrayList<>(files)), id, IProxyListenerALM::onListFilesResponse);
        } else if (request instanceof SetAppIcon) {
            respond(new SetAppIconResponse(), id, IProxyListenerALM::onSetAppIconResponse);
        } else if (request instanceof CreateInteractionChoiceSet) {
            CreateInteractionChoiceSet set = (CreateInteractionChoiceSet) request;
            choiceSets.put(set.interactionChoiceSetID, new ArrayList<>(set.choiceSet));
            respond(new CreateInteractionChoiceSetResponse(), id, IProxyListenerALM::onCreateInteractionChoiceSetResponse);
        } else if (request instanceof DeleteInteractionChoiceSet) {
            choiceSets.remove(((DeleteInteractionChoiceSet) request).interactionChoiceSetID);
            respond(new DeleteInteractionChoiceSetResponse(), id, IProxyListenerALM::onDeleteInteractionChoiceSetResponse);
        } else if (request instanceof DeleteCommand) {
            commands.remove(((DeleteCommand) request).cmdID);
            respond(new DeleteCommandResponse(), id, IProxyListenerALM::onDeleteCommandResponse);
        } else if (request instanceof DialNumber) {
            respond(new DialNumberResponse(), id, IProxyListenerALM::onDialNumberResponse);
        } else if (request instanceof SendLocation) {
            respond(new SendLocationResponse(), id, IProxyListenerALM::onSendLocationResponse);
        } else {
            respond(new GenericResponse(), id, IProxyListenerALM::onGenericResponse);
        }
    }

    /**
     * Does nothing here, unlike the real proxy, which restarts its connection.
     */
    public void resetProxy() throws SdlException {
    }

    /**
     * Only stops queued callbacks from reaching the listener; the real proxy also closes its
     * connection.
     */
    public void dispose() throws SdlException {
        disposed = true;
    }

    private <T extends RPCResponse> void respond(T response, int correlationID, BiConsumer<IProxyListenerALM, T> callback) {
        response.correlationID = correlationID;
        post(l -> callback.accept(l, response));
    }

    private void post(Consumer<IProxyListenerALM> callback) {
        main.post(() -> {
            if (!disposed) {
                callback.accept(listener);
            }
        });
    }

    private static String text(List<TTSChunk> chunks) {
        StringBuilder text = new StringBuilder();
        for (TTSChunk chunk : chunks) {
            text.append(text.length() > 0 ? " " : "").append(chunk.text);
        }
        return text.toString();
    }

    private static String join(String... lines) {
        StringBuilder text = new StringBuilder();
        for (String line : lines) {
            if (line != null && !line.isEmpty()) {
                text.append(text.length() > 0 ? "\n" : "").append(line);
            }
        }
        return text.toString();
    }
}
