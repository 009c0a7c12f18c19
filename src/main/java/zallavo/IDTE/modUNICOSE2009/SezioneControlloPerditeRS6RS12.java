/*
 * Checks that the declared losses in RS006 and RS012 do not exceed a value rebuilt from the RF,
 * RG, RC, RD and RH sections. The value is rebuilt differently for operating and non-operating
 * entities, as judged from the RS048 and RS055 fields. An excess raises confirmation diagnostic
 * 4523.
 */
package zallavo.IDTE.modUNICOSE2009;

import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Sezione;

public class SezioneControlloPerditeRS6RS12 extends Sezione {
    protected void liquidaComponente() {
        long valoreDichiarato = L("RS00600100000001") + L("RS01200100000001");
        
        // The entity is operating if any of five conditions holds. The second condition matches
        // RS048001 against a fixed list of codes.
        boolean condizioneOperativo1 = L("RS04800000000001")==1 || L("RS04800100000001")==1;
        boolean condizioneOperativo2 = false;
        long[] listaValori = {2,6,7,8,9,11,20,30,70,99};
        for(int indice=0;indice<listaValori.length;indice++)
        {
            if(L("RS04800100000001")==listaValori[indice])
            {
                condizioneOperativo2=true;
                break;
            }
            
        }
        
        boolean condizioneOperativo3 = L("RS04800200000001")==1;
        boolean condizioneOperativo4 = L("RS04800500000001")==1;
        boolean condizioneOperativo5 = L("RS05500300000001")>=L("RS05500200000001") && L("RS04800200000001")==0;
        
        boolean operativo = condizioneOperativo1 || condizioneOperativo2 || condizioneOperativo3 || condizioneOperativo4 || condizioneOperativo5;
        
        boolean condizioneNonOperativo1 = !condizioneOperativo1;
        boolean condizioneNonOperativo2 = !condizioneOperativo2;
        boolean condizioneNonOperativo3 = !condizioneOperativo3;
        boolean condizioneNonOperativo4 = !condizioneOperativo4;
        boolean condizioneNonOperativo5 = L("RS05500200000001")>L("RS05500300000001");
        
        // nonOperativo requires every operating condition to fail and RS055002 to exceed RS055003,
        // so it never holds together with operativo. Both can be false, for example when RS048002
        // is 2 and every other condition fails.
        boolean nonOperativo = condizioneNonOperativo1 && condizioneNonOperativo2 && condizioneNonOperativo3 && condizioneNonOperativo4 && condizioneNonOperativo5;
        
        long somma1 = L("RF04600100000001") + L("RH00900100000001");
        long somma2 = 0;
        
        // somma2 collects the absolute values of the negative results. The RH007002 minus RH008001
        // shortfall is counted for an operating entity only when RH009001 is zero, but it is
        // always counted for a non-operating entity.
        if(L("RC00500100000001")<0)
            somma2+=Math.abs(L("RC00500100000001"));
        if(L("RH00700200000001")-L("RH00800100000001")<0 && L("RH00900100000001")==0 && operativo)
            somma2+=Math.abs(L("RH00700200000001")-L("RH00800100000001"));
        if(L("RH00700200000001")-L("RH00800100000001")<0 && nonOperativo)
            somma2+=Math.abs(L("RH00700200000001")-L("RH00800100000001"));
        
        if(L("RF04900100000001")<0)
            somma2+=Math.abs(L("RF04900100000001"));
        
        // Then somma2 subtracts each column-2 minus column-1 difference of RF050, RG030, RC006 and
        // RD012, together with RH010001.
        somma2=somma2 - (L("RF05000200000001")-L("RF05000100000001"))-(L("RG03000200000001")-L("RG03000100000001"))-(L("RC00600200000001")-L("RC00600100000001"))-(L("RD01200200000001")-L("RD01200100000001"))-L("RH01000100000001");
        
        // When the entity is neither operating nor non-operating, the computed value stays 0, so
        // any positive declared loss is flagged. For example, an operating entity with somma1=1000
        // and somma2=200 gets 1200, and a declared 1500 raises 4523.
        long valoreCalcolato = 0;
        
        if(operativo)
            valoreCalcolato=somma1+somma2;
        
        if(nonOperativo)
            valoreCalcolato=somma2;
        
        if(valoreDichiarato>valoreCalcolato)
            DIA(Costanti.CONFERMA,"4523","RS      00000001","","");
        
    }

    public SezioneControlloPerditeRS6RS12(ContenutoDocumento contDoc, String nQuadro) {
		super(contDoc, nQuadro);
	}

}
