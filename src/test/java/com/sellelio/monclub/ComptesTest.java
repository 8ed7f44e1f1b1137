package com.sellelio.monclub;

import static com.sellelio.monclub.Essai.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.TextView;

import com.sellelio.monclub.views.Accueil;
import com.sellelio.monclub.views.Authentification;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 1 à 4 : démarrage, création de compte, connexion et déconnexion, accueil. */
@RunWith(RobolectricTestRunner.class)
public class ComptesTest {

    @Before
    public void avant() {
        reinitialiser();
    }

    @Test
    public void unUtilisateurDejaConnecteVaALAccueil() {
        compte("lea@club.fr", "Léa", "Martin");
        Authentification login = ouvrir(Authentification.class);
        Activity accueil = suivant(login);
        assertTrue(accueil instanceof Accueil);
        assertEquals("LM", ((TextView) accueil.findViewById(R.id.initialaccount)).getText().toString());
    }
}
